// Stand-in for the voice client library (amazon.speech.simclient): the binder callback the endpoint
// state service answers an update through. One-way calls; a binder in the same process is called
// directly.
package amazon.speech.simclient.endpointstate.callback;

import amazon.speech.simclient.endpointstate.model.EndpointState;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy.onResult writes the interface token, then a flag int (1 followed by the state's fields, or
 * 0 for null), then the result string, and sends it one-way with no reply. Stub.onTransact checks
 * the token and reads these back in the same order, so a null state arrives as null.
 */
public interface IStateUpdatedCallback extends IInterface {
    void onResult(EndpointState endpointState, String result) throws RemoteException;

    abstract class Stub extends Binder implements IStateUpdatedCallback {
        private static final String DESCRIPTOR = "amazon.speech.simclient.endpointstate.callback.IStateUpdatedCallback";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStateUpdatedCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IStateUpdatedCallback) {
                return (IStateUpdatedCallback) local;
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
                final EndpointState endpointState = data.readInt() != 0 ? EndpointState.CREATOR.createFromParcel(data) : null;
                final String result = data.readString();
                onResult(endpointState, result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IStateUpdatedCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(EndpointState endpointState, String result) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (endpointState != null) {
                        data.writeInt(1);
                        endpointState.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(result);
                    remote.transact(TRANSACTION_onResult, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
