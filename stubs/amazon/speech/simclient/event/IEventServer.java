// Stand-in for the voice client library (amazon.speech.simclient): the binder interface of the
// voice event service, which a test or the start command registers as a stand-in service. One-way
// calls; a binder in the same process is called directly.
package amazon.speech.simclient.event;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy.sendEvent writes the interface token, then the namespace, name and payload strings and the
 * callback's binder (null when there is no callback), and sends them one-way. Stub.onTransact
 * reads them back in that order and wraps the binder with IEventStatusCallback.Stub.asInterface,
 * which gives null for a null binder.
 */
public interface IEventServer extends IInterface {
    void sendEvent(String namespace, String name, String payload, IEventStatusCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IEventServer {
        private static final String DESCRIPTOR = "amazon.speech.simclient.event.IEventServer";
        static final int TRANSACTION_sendEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEventServer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IEventServer) {
                return (IEventServer) local;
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
            if (code == TRANSACTION_sendEvent) {
                data.enforceInterface(DESCRIPTOR);
                final String namespace = data.readString();
                final String name = data.readString();
                final String payload = data.readString();
                final IEventStatusCallback callback = IEventStatusCallback.Stub.asInterface(data.readStrongBinder());
                sendEvent(namespace, name, payload, callback);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEventServer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendEvent(String namespace, String name, String payload, IEventStatusCallback callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(namespace);
                    data.writeString(name);
                    data.writeString(payload);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_sendEvent, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
