/*
 * Binder callback that delivers a batch of ads for a request id. ResponseHandlerStub verifies the
 * descriptor of each transaction, reads the request id and then a typed list of ads, and hands
 * both to onAdsLoaded, which the subclass implements. The read order must match the order in which
 * the caller wrote them.
 */
package com.amazon.kso.blackbird.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;

import java.util.List;

public interface BlackbirdResponseHandler extends IInterface {
    /**
     * Callback that is notified when ads have returned to the client for the given {@code requestId}.
     *
     * @param ads the list of ad candidates
     */
    void onAdsLoaded(String requestId, List<BlackbirdAd> ads) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public abstract static class ResponseHandlerStub extends Binder implements BlackbirdResponseHandler {
        private static final String DESCRIPTOR = "com.amazon.kso.blackbird.service.IBlackbirdResponseHandler";

        private static final int TRANSACTION_onAdsLoaded = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub and attach it to the interface.
         */
        public ResponseHandlerStub() {
            // Attaching under the descriptor lets a same-process lookup of this binder return the
            // stub itself instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onAdsLoaded: {
                    data.enforceInterface(DESCRIPTOR);
                    String requestId = data.readString();
                    // Each ad is rebuilt through BlackbirdAd.CREATOR, which skips the leading
                    // class name and maps the JSON onto the concrete subtype named by its type
                    // property.
                    List<BlackbirdAd> ads = data.createTypedArrayList(BlackbirdAd.CREATOR);
                    this.onAdsLoaded(requestId, ads);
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
