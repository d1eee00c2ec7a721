// Stand-in for the device's voice service behind the bind intent
// amazon.speech.simclient.endpointstate.BIND.V2 (protected by amazon.speech.permission.SEND_DATA_TO_ALEXA):
// keeps the endpoint states apps report, per state type, and answers queries from them. Nothing on
// this host installs it; a test or the start command registers it for the bind intent.
package amazon.speech.service;

import amazon.speech.simclient.endpointstate.EndpointStateType;
import amazon.speech.simclient.endpointstate.IEndpointStateServer;
import amazon.speech.simclient.endpointstate.StateResult;
import amazon.speech.simclient.endpointstate.callback.IStateBulkRetrievedCallback;
import amazon.speech.simclient.endpointstate.callback.IStateRemovedCallback;
import amazon.speech.simclient.endpointstate.callback.IStateRetrivedCallback;
import amazon.speech.simclient.endpointstate.callback.IStateUpdatedCallback;
import amazon.speech.simclient.endpointstate.model.EndpointState;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class EndpointStateService extends Service {

    /** States by type name, then by identifier. */
    private final Map<String, Map<EndpointStateIdentifier, EndpointState>> states = new LinkedHashMap<>();

    private final IEndpointStateServer.Stub binder = new IEndpointStateServer.Stub() {
        @Override
        public void updateEndpointState(EndpointState endpointState, String updateType, String stateType,
                IStateUpdatedCallback callback) throws RemoteException {
            String result;
            if (endpointState == null || endpointState.getEndpointStateIdentifier() == null || !isType(stateType)) {
                result = StateResult.INTERNAL_ERROR.name();
            } else {
                synchronized (states) {
                    typed(stateType).put(endpointState.getEndpointStateIdentifier(), endpointState);
                }
                result = StateResult.SUCCESS.name();
            }
            if (callback != null) {
                callback.onResult(endpointState, result);
            }
        }

        @Override
        public void removeEndpointState(EndpointStateIdentifier identifier, String stateType,
                IStateRemovedCallback callback) throws RemoteException {
            boolean removed;
            synchronized (states) {
                removed = isType(stateType) && typed(stateType).remove(identifier) != null;
            }
            if (callback != null) {
                callback.onResult(identifier, (removed ? StateResult.SUCCESS : StateResult.UNKNOWN_ERROR).name());
            }
        }

        @Override
        public void getEndpointState(EndpointStateIdentifier identifier, String stateType,
                IStateRetrivedCallback callback) throws RemoteException {
            EndpointState state;
            synchronized (states) {
                state = isType(stateType) ? typed(stateType).get(identifier) : null;
            }
            if (state == null) {
                callback.onResult(identifier, null, StateResult.UNKNOWN_ERROR.name());
            } else {
                callback.onResult(identifier, state.getEndpointStatePayload(), StateResult.SUCCESS.name());
            }
        }

        @Override
        public void getAllEndpointStates(String stateType, IStateBulkRetrievedCallback callback) throws RemoteException {
            if (!isType(stateType)) {
                callback.onResult(null, StateResult.INTERNAL_ERROR.name());
                return;
            }
            ArrayList<EndpointState> all;
            synchronized (states) {
                all = new ArrayList<>(typed(stateType).values());
            }
            callback.onResult(all, StateResult.SUCCESS.name());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private Map<EndpointStateIdentifier, EndpointState> typed(String stateType) {
        return states.computeIfAbsent(stateType, type -> new LinkedHashMap<>());
    }

    private static boolean isType(String stateType) {
        for (EndpointStateType type : EndpointStateType.values()) {
            if (type.name().equals(stateType)) {
                return true;
            }
        }
        return false;
    }
}
