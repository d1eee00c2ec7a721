// Stand-in for the voice client library (amazon.speech.simclient): the binder callback the endpoint
// state service answers a read of all states through. One-way calls; a binder in the same process
// is called directly.
package amazon.speech.simclient.endpointstate.callback;

import amazon.speech.simclient.endpointstate.model.EndpointState;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IStateBulkRetrievedCallback extends IInterface {
    void onResult(List<EndpointState> endpointStates, String result) throws RemoteException;

    abstract class Stub extends Binder implements IStateBulkRetrievedCallback {
        private static final String DESCRIPTOR = "amazon.speech.simclient.endpointstate.callback.IStateBulkRetrievedCallback";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStateBulkRetrievedCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IStateBulkRetrievedCallback) {
                return (IStateBulkRetrievedCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onResult) {
                data.enforceInterface(DESCRIPTOR);
                final List<EndpointState> endpointStates = data.createTypedArrayList(EndpointState.CREATOR);
                final String result = data.readString();
                onResult(endpointStates, result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IStateBulkRetrievedCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(List<EndpointState> endpointStates, String result) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedList(endpointStates);
                    data.writeString(result);
                    remote.transact(TRANSACTION_onResult, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
