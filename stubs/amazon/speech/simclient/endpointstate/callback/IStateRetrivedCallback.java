// Stand-in for the voice client library (amazon.speech.simclient): the binder callback the endpoint
// state service answers a read of one state through. One-way calls; a binder in the same process is
// called directly.
package amazon.speech.simclient.endpointstate.callback;

import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;
import amazon.speech.simclient.endpointstate.model.EndpointStatePayload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy.onResult writes the interface token, then for each of the identifier and the payload a
 * flag int (1 followed by its fields, or 0 for null), then the result string, and sends it one-way
 * with no reply parcel. Stub.onTransact checks the token and reads the fields back in that order,
 * so a null argument arrives as null. Both sides must keep the same order.
 */
public interface IStateRetrivedCallback extends IInterface {
    void onResult(EndpointStateIdentifier endpointStateIdentifier, EndpointStatePayload endpointStatePayload, String result) throws RemoteException;

    abstract class Stub extends Binder implements IStateRetrivedCallback {
        private static final String DESCRIPTOR = "amazon.speech.simclient.endpointstate.callback.IStateRetrivedCallback";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStateRetrivedCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IStateRetrivedCallback) {
                return (IStateRetrivedCallback) local;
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
                final EndpointStateIdentifier endpointStateIdentifier = data.readInt() != 0 ? EndpointStateIdentifier.CREATOR.createFromParcel(data) : null;
                final EndpointStatePayload endpointStatePayload = data.readInt() != 0 ? EndpointStatePayload.CREATOR.createFromParcel(data) : null;
                final String result = data.readString();
                onResult(endpointStateIdentifier, endpointStatePayload, result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IStateRetrivedCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(EndpointStateIdentifier endpointStateIdentifier, EndpointStatePayload endpointStatePayload, String result) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (endpointStateIdentifier != null) {
                        data.writeInt(1);
                        endpointStateIdentifier.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (endpointStatePayload != null) {
                        data.writeInt(1);
                        endpointStatePayload.writeToParcel(data, 0);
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
