/*
 * Wraps a connection to the endpoint state service, set up through BaseClient with
 * PREFERRED_BIND_INTENT and a permission string, and offers four asynchronous requests: get one
 * state, get all states of a type, add or update a state, and remove a state. Each public call
 * sends its enum arguments as their constant names, wraps the app's callback in a new binder stub,
 * and hands both to the service object from getService(). When the service answers, the stub turns
 * the result string into a StateResult and passes the app callback's invocation to mHandler.post.
 * If sending throws RemoteException, the app callback is instead called at once on the calling
 * thread with INTERNAL_ERROR.
 */
package amazon.speech.simclient.endpointstate;

import amazon.speech.simclient.common.AsyncServiceConnectionManager;
import amazon.speech.simclient.common.BaseClient;
import amazon.speech.simclient.common.HandlerWrapper;
import amazon.speech.simclient.common.ServiceConnectionManager;
import amazon.speech.simclient.endpointstate.callback.IStateBulkRetrievedCallback;
import amazon.speech.simclient.endpointstate.callback.IStateRemovedCallback;
import amazon.speech.simclient.endpointstate.callback.IStateRetrivedCallback;
import amazon.speech.simclient.endpointstate.callback.IStateUpdatedCallback;
import amazon.speech.simclient.endpointstate.callbacks.EndpointStateBulkQueryCallback;
import amazon.speech.simclient.endpointstate.callbacks.EndpointStateRemovedCallback;
import amazon.speech.simclient.endpointstate.callbacks.EndpointStateRetrieveCallback;
import amazon.speech.simclient.endpointstate.callbacks.EndpointStateUpdatedCallback;
import amazon.speech.simclient.endpointstate.model.EndpointState;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;
import amazon.speech.simclient.endpointstate.model.EndpointStatePayload;
import amazon.speech.simclient.endpointstate.util.log.ELog;
import amazon.speech.simclient.endpointstate.util.log.LogTag;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.List;

public class EndpointStateClient extends BaseClient<IEndpointStateServer> {

    private static final String TAG = LogTag.forClass(EndpointStateClient.class);

    /**
     * The constructor and isEndpointServiceAvailable both use this intent, so the availability
     * check looks for the same bind action the client connects with.
     */
    final static Intent PREFERRED_BIND_INTENT = new Intent("amazon.speech.simclient.endpointstate.BIND.V2");

    private final Context mContext;
    /**
     * Every result from the service stubs is posted through this wrapper, so it decides which
     * thread app callbacks run on; with the public constructor that is the main looper.
     */
    private final HandlerWrapper mHandler;

    /**
     * Constructor for the endpoint state client
     * 
     * @param context
     */
    public EndpointStateClient(final Context context) {
        // Default wiring: results go to a handler on the main looper, and
        // AsyncServiceConnectionManager manages the connection.
        this(context, new HandlerWrapper(new Handler(Looper.getMainLooper())), new AsyncServiceConnectionManager());
    }

    /**
     * Package-private, so the handler and connection manager can be supplied directly instead of
     * the defaults; the intent and permission given to super match those checked by
     * isEndpointServiceAvailable.
     */
    EndpointStateClient(final Context context, final HandlerWrapper handler, final ServiceConnectionManager connectionManager) {
        super(IEndpointStateServer.class, context, PREFERRED_BIND_INTENT, "amazon.speech.permission.SEND_DATA_TO_ALEXA", connectionManager);
        mContext = context;
        mHandler = handler;
    }

    /**
     * Static method for determining if the endpoint state service is installed and available
     *
     * @param context
     * @return true if the service is installed
     */
    public static Boolean isEndpointServiceAvailable( final Context context ) {
        // Static, so it can be called before any client exists; it reuses the bind intent and
        // permission string that the constructor passes to BaseClient.
        return BaseClient.serviceExists(context, PREFERRED_BIND_INTENT, "amazon.speech.permission.SEND_DATA_TO_ALEXA");
    }

    // ---------------------------------------------------------
    // Common endpointstate service APIs
    // ---------------------------------------------------------

    /**
     * To retrieve the current values of a single endpoint state.
     * @param endpointStateIdentifier the identifier of the state that needs to be retrieved
     * @param endpointStateType the enum type value associated with the state retrieve
     * @param endpointStateRetrieveCallback
     */
    public void getEndpointState(final EndpointStateIdentifier endpointStateIdentifier, final EndpointStateType endpointStateType, final EndpointStateRetrieveCallback endpointStateRetrieveCallback) {
        // The namespace and name are read before the try block so both the debug and the failure
        // log can name the state; endpointStateIdentifier must therefore be non-null.
        final String namespace = endpointStateIdentifier.getNamespace();
        final String name = endpointStateIdentifier.getName();
        try {
            ELog.d(TAG, String.format("getEndpointState for namespace= %s, name= %s", namespace, name));
            // The stub captures this request's callback, so each request gets its own return path
            // for the answer.
            final IStateRetrivedCallback callback = createIStateRetrievedCallback(endpointStateRetrieveCallback);
            // The state type goes over as its enum constant name; the answer comes back later
            // through the stub, not as a return value.
            getService().getEndpointState(endpointStateIdentifier, endpointStateType.name(), callback);
        } catch (final RemoteException e) {
            ELog.e(TAG, String.format("getEndointState failed for namespace=%s, name=%s", namespace, name), e);
            // A send failure is reported at once on the caller's thread, with a null payload,
            // rather than being posted through mHandler.
            endpointStateRetrieveCallback.onStateRetrievedResult(endpointStateIdentifier, null, StateResult.INTERNAL_ERROR);
        }
    }

    /**
     * To retrieve all the states reported by all the applications on the device.
     * @param endpointStateType the enum type value associated with the state retrieved
     * @param endpointStateBulkQueryCallback
     */
    public void getAllEndpointStates(final EndpointStateType endpointStateType, final EndpointStateBulkQueryCallback endpointStateBulkQueryCallback) {
        try {
            ELog.d(TAG, "getAllEndpointStates for stateType" + endpointStateType);
            final IStateBulkRetrievedCallback stateBulkCallback = createIStateBulkRetrievedCallback(endpointStateBulkQueryCallback);
            // Only the type's constant name and the stub are sent; which apps' states come back is
            // up to the service.
            getService().getAllEndpointStates(endpointStateType.name(), stateBulkCallback);
        }
        catch(final RemoteException remoteException) {
            ELog.e(TAG, "getAllEndpointStates failed for stateType" + endpointStateType, remoteException);
            // On a send failure the list argument is null, so a bulk callback must accept a null
            // list together with INTERNAL_ERROR.
            endpointStateBulkQueryCallback.onBulkStateQueryRetrievedResult(null, StateResult.INTERNAL_ERROR);
        }
    }

    /**
     * To update or add a new state to the state manager.
     *
     * @param endpointState : Input contains the namespace, name and payload passed by the application to add or update the state
     * @param updateType:   Update type
     * @param endpointStateType
     * @param endpointStateUpdatedCallback
     */
    public void addOrUpdateEndpointState(final EndpointState endpointState, final UpdateType updateType,
                                         final EndpointStateType endpointStateType,
                                         final EndpointStateUpdatedCallback endpointStateUpdatedCallback) {
        // endpointState and its identifier are dereferenced before the try block, so both must be
        // non-null.
        final String namespace  = endpointState.getEndpointStateIdentifier().getNamespace();
        final String name  = endpointState.getEndpointStateIdentifier().getName();
        try {
            ELog.d(TAG, String.format("AddOrUpdateEndpointState for namespace= %s, name = %s",
                    namespace, name));
            // A null endpointStateUpdatedCallback is accepted: a stub is still created and sent,
            // and postStateUpdatedResult drops the answer when it arrives.
            final IStateUpdatedCallback callback = createIStateUpdatedCallback(endpointStateUpdatedCallback);
            // The service takes the state, the update type name and the state type name in that
            // order, followed by the callback stub.
            getService().updateEndpointState(endpointState, updateType.name(),
                    endpointStateType.name(), callback);
        }
        catch(final RemoteException remoteException) {
            ELog.e(TAG, String.format("AddOrUpdateEndpointState failed with remote exception namespace: %s" +
                    " name: %s", namespace, name), remoteException);
            // This null check matches the one in postStateUpdatedResult, so callers that pass no
            // callback, as EndpointStateClientHandlerService does, get neither an answer nor an
            // exception.
            if(endpointStateUpdatedCallback != null) {
                endpointStateUpdatedCallback.onStateUpdatedResult(endpointState, StateResult.INTERNAL_ERROR);
            }
        }
    }

    /**
     * To remove the state.
     * @param endpointStateIdentifier the identifier associated with the state to be removed
     * @param endpointStateType the type of state to be removed
     * @param endpointStateRemovedCallback
     */
    public void removeEndpointState(final EndpointStateIdentifier endpointStateIdentifier,
                                    final EndpointStateType endpointStateType, final EndpointStateRemovedCallback endpointStateRemovedCallback){
        // As in getEndpointState, the identifier is read outside the try block and must be
        // non-null.
        final String namespace  = endpointStateIdentifier.getNamespace();
        final String name  = endpointStateIdentifier.getName();
        try{
            ELog.d(TAG, String.format("removeState for namespace= %s, name = %s", namespace, name));
            // A null endpointStateRemovedCallback still gets a stub; postStateRemovedResult skips
            // the delivery.
            final IStateRemovedCallback callback = createIStateRemovedCallback(endpointStateRemovedCallback);
            getService().removeEndpointState(endpointStateIdentifier, endpointStateType.name(), callback);
        }
        catch(final RemoteException remoteException){
            ELog.e(TAG, String.format("removeEndpointState failed for namespace= %s, name= %s",
                    namespace, name), remoteException);
            if(endpointStateRemovedCallback != null) {
                // The failure carries the identifier from the request, since the service never
                // replied.
                endpointStateRemovedCallback.onStateRemovedResult(endpointStateIdentifier, StateResult.INTERNAL_ERROR);
            }
        }
    }

    // ---------------------------------------------------------
    //  Protected Methods
    // ---------------------------------------------------------

    @Override
    protected BaseClientServiceConnection createServiceConnection() {
        // Turns the binder handed to the connection into the typed service interface;
        // Stub.asInterface returns the service object itself when it lives in this process and a
        // Proxy otherwise.
        return new BaseClientServiceConnection() {
            @Override
            protected IEndpointStateServer convertIBinderToService(IBinder service) {
                ELog.i(TAG, "convertIBinderToService");
                return IEndpointStateServer.Stub.asInterface(service);
            }
        };
    }

    // ---------------------------------------------------------
    //  Private Methods
    // ---------------------------------------------------------

    /**
     * IStateBulkRetrievedCallback methods 
     *
     * @param endpointStateBulkQueryCallback
     * @return IStateBulkRetrievedCallback
     */
    IStateBulkRetrievedCallback createIStateBulkRetrievedCallback(final EndpointStateBulkQueryCallback endpointStateBulkQueryCallback){

        // A new stub is built on every call and closes over that call's app callback, so results
        // from concurrent requests go to the right callers.
        final IStateBulkRetrievedCallback stateBulkCallback = new IStateBulkRetrievedCallback.Stub() {
            @Override
            public void onResult(final List<EndpointState> endpointStates, final String retrievedResult) {
                // UNKNOWN_ERROR is the fallback: valueOf throws NullPointerException for a null
                // string and IllegalArgumentException for text that is not an exact,
                // case-sensitive constant name (for example "internal_error" rather than
                // "INTERNAL_ERROR"), and both are caught.
                StateResult result = StateResult.UNKNOWN_ERROR;
                try {
                    result = StateResult.valueOf(retrievedResult);
                } catch (Exception e) {
                    ELog.e(TAG, "Exception converting to enum for result: " + retrievedResult, e);
                }
                // onResult runs on whatever thread the binder delivers the answer on; posting
                // moves the app callback onto mHandler's thread.
                postBulkStateRetrieveResult(endpointStates, result, endpointStateBulkQueryCallback);
            }
        };
    return stateBulkCallback;
    }

    /**
     * IStateRetrivedCallback methods
     * @param endpointStateRetrieveCallback
     * @return IStateRetrivedCallback
     */
    IStateRetrivedCallback createIStateRetrievedCallback(final EndpointStateRetrieveCallback endpointStateRetrieveCallback) {
        // Same parsing as the bulk stub; the app receives the identifier sent back by the service,
        // not the one from the request.
        final IStateRetrivedCallback callback = new IStateRetrivedCallback.Stub() {
            @Override
            public void onResult(final EndpointStateIdentifier endpointStateId,
                                            final EndpointStatePayload endpointStatePayload,
                                            final String retrivedResult) {
                StateResult result = StateResult.UNKNOWN_ERROR;
                try {
                    result = StateResult.valueOf(retrivedResult);
                } catch (Exception e) {
                    ELog.e(TAG, "Exception converting to enum for result: " + retrivedResult, e);
                }
                // The payload is passed through unchanged, so whatever the service sends for a
                // missing state reaches the app as is.
                postStateRetrievedResult(endpointStateId, endpointStatePayload, result, endpointStateRetrieveCallback);
            }
        };
        return callback;
    }

    /**
     * IStateUpdatedCallback methods
     * @param endpointStateUpdatedCallback
     * @return
     */
    IStateUpdatedCallback createIStateUpdatedCallback(final EndpointStateUpdatedCallback endpointStateUpdatedCallback) {
        final IStateUpdatedCallback callback = new IStateUpdatedCallback.Stub() {
            @Override
            public void onResult(final EndpointState updatedEndpointState,
                                 final String updateResult) {
                StateResult result = StateResult.UNKNOWN_ERROR;
                try {
                    result = StateResult.valueOf(updateResult);
                } catch (Exception e) {
                    ELog.e(TAG, "Exception converting to enum for result: " + updateResult, e);
                }
                // The app receives the state returned in the service's answer, which is not
                // necessarily the object it submitted.
                postStateUpdatedResult(updatedEndpointState, result, endpointStateUpdatedCallback);
            }
        };
        return callback;
    }

    /**
     * IStateRemovedCallback methods
     * @param endpointStateRemovedCallback
     * @return
     */
    IStateRemovedCallback createIStateRemovedCallback(final EndpointStateRemovedCallback endpointStateRemovedCallback) {
        final IStateRemovedCallback callback = new IStateRemovedCallback.Stub() {
            @Override
            public void onResult(final EndpointStateIdentifier endpointStateId, final String removalResult) {
                StateResult result = StateResult.UNKNOWN_ERROR;
                try {
                    // Same fallback as the other stubs: an unparsable or null removal result
                    // becomes UNKNOWN_ERROR.
                    result = StateResult.valueOf(removalResult);
                } catch (Exception e) {
                    ELog.e(TAG, "Exception converting to enum for result: " + removalResult, e);
                }
                postStateRemovedResult(endpointStateId, result, endpointStateRemovedCallback);
            }
        };
        return callback;
    }

    /**
     * StateUpdatedResult
     * @param updatedEndpointState
     * @param updateResult
     * @param endpointStateUpdatedCallback
     */

    private void postStateUpdatedResult(final EndpointState updatedEndpointState,
                                        final StateResult updateResult,
                                        final EndpointStateUpdatedCallback endpointStateUpdatedCallback) {
        // With no callback the answer is dropped here, which makes updates without a callback
        // fire-and-forget.
        if(endpointStateUpdatedCallback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    endpointStateUpdatedCallback.onStateUpdatedResult(updatedEndpointState, updateResult);
                }
            });
        }
    }

    /**
     * StateRetrievedResult
     * @param endpointStateId
     * @param endpointStatePayload
     * @param retrievedResult
     * @param endpointStateRetrieveCallback
     */

    private void postStateRetrievedResult(final EndpointStateIdentifier endpointStateId,
                                          final EndpointStatePayload endpointStatePayload,
                                          final StateResult retrievedResult,
                                          final EndpointStateRetrieveCallback endpointStateRetrieveCallback) {
        // This delivery has no null check, so getEndpointState needs a non-null callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                endpointStateRetrieveCallback.onStateRetrievedResult(endpointStateId, endpointStatePayload, retrievedResult);
            }
        });
    }

    /**
     * BulkStateRetrieveResult
     * @param endpointStates
     * @param eventResult
     * @param endpointStateBulkQueryCallback
     */

    private void postBulkStateRetrieveResult(final List<EndpointState> endpointStates,
                                             final StateResult eventResult,
                                             final EndpointStateBulkQueryCallback endpointStateBulkQueryCallback){
        // Likewise, getAllEndpointStates needs a non-null callback, because the posted runnable
        // calls it directly.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                endpointStateBulkQueryCallback.onBulkStateQueryRetrievedResult(endpointStates, eventResult);
            }
        });
    }

    /**
     * StateRemovedResult
     * @param endpointStateIdentifier
     * @param eventResult
     * @param endpointStateRemovedCallback
     */
    private void postStateRemovedResult(final EndpointStateIdentifier endpointStateIdentifier,
                                        final StateResult eventResult,
                                        final EndpointStateRemovedCallback endpointStateRemovedCallback){
        // Same rule as postStateUpdatedResult: with no callback there is nothing to deliver.
        if(endpointStateRemovedCallback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    endpointStateRemovedCallback.onStateRemovedResult(endpointStateIdentifier, eventResult);
                }
            });
        }
    }

}
