/*
 * Binder callback through which a configuration string is pushed to a handler. ConfigHandlerStub
 * is the receiving side: it registers itself under its descriptor. Its onTransact checks the
 * descriptor, reads the string and passes it to setConfig, which the subclass implements.
 */
package com.amazon.kso.blackbird.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BlackbirdConfigHandler extends IInterface {
    /**
     * Delivers the {@code config} string to the handler.
     */
    void setConfig(String config) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public abstract static class ConfigHandlerStub extends Binder implements BlackbirdConfigHandler {
        /**
         * Must equal the interface token written by the calling side, because enforceInterface
         * rejects a transaction that carries any other token.
         */
        private static final String DESCRIPTOR = "com.amazon.kso.blackbird.service.IBlackbirdConfigHandler";

        /**
         * Code of the only call; it must match the code the caller transacts with.
         */
        private static final int TRANSACTION_setConfig = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub and attach it to the interface.
         */
        public ConfigHandlerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    String config = data.readString();
                    this.setConfig(config);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
