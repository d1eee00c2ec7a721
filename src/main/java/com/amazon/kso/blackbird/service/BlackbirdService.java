package com.amazon.kso.blackbird.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.events.BaseEvent;

import java.util.List;

/**
 * Binder interface of the Blackbird service.
 */
public interface BlackbirdService extends IInterface {
    /**
     * Load new ads given an {@link AdRequestContext} which describes the ads being requested.
     *
     * @param context a reference to the context of the ads being requested
     * @param callback an optional callback that is made when ads have returned to the client
     */
    void requestAds(AdRequestContext context, String requestId, BlackbirdResponseHandler callback ) throws RemoteException;

    /**
     * Sends a {@code BaseEvent} to the service.
     *
     * @param context a reference to the context of the ads being requested
     * @param event reference to the BaseEvent
     */
    void sendEvent(AdRequestContext context, BaseEvent event) throws RemoteException;

    /**
     * Sends a list of events to the service.
     *
     * @param context a reference to the context of the ads being requested
     * @param events reference to the list of events
     */
    void sendEvents(AdRequestContext context, List<BaseEvent> events) throws RemoteException;

    /**
     * Registers a config callback handler to receive config updates.
     *
     * @param context a reference to context of config events being subscribed to
     * @param callback reference to the handler that handles the config update
     */
    void registerConfigHandler(AdRequestContext context, BlackbirdConfigHandler callback ) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    abstract class BlackbirdServiceStub extends Binder implements BlackbirdService {

        /**
         * Cast a Binder object into a BlackbirdService interface, generating a
         * proxy if needed.
         */
        public static BlackbirdService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process, queryLocalInterface returns the local object, so calls skip
            // parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof BlackbirdService))) {
                return ((BlackbirdService) iin);
            }
            // Only a remote binder is wrapped in a proxy.
            return new BlackbirdService.BlackbirdServiceStub.BlackbirdServiceProxy(obj);
        }

        /**
         * Client-side proxy. Every call is sent with FLAG_ONEWAY and no reply parcel, so transact
         * does not wait for the service. No result or exception from the service comes back
         * through these methods.
         */
        private static class BlackbirdServiceProxy implements BlackbirdService {
            private IBinder binder;

            BlackbirdServiceProxy(IBinder bdr) {
                binder = bdr;
            }

            @Override
            public void requestAds(AdRequestContext context, String requestId, BlackbirdResponseHandler responseHandler) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Each nullable parcelable is preceded by 1 if present or 0 if null. The
                    // receiving side must read this flag before deciding whether to read the
                    // object.
                    if ((context != null)) {
                        data.writeInt(1);
                        context.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeString(requestId);
                    // A null handler is sent as a null binder.
                    data.writeStrongBinder((((responseHandler != null)) ? (responseHandler.asBinder()) : (null)));
                    // Results come back later through the handler's onAdsLoaded, tagged with the
                    // same requestId.
                    binder.transact(TRANSACTION_requestAds, data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    // Recycling in finally returns the parcel to the pool even when writing or
                    // transact throws.
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder()
            {
                return binder;
            }

            @Override
            public void sendEvent(AdRequestContext context, BaseEvent event ) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((context != null)) {
                        data.writeInt(1);
                        context.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if ((event != null)) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    binder.transact(TRANSACTION_sendEvent, data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void sendEvents(AdRequestContext context, List<BaseEvent> events) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((context != null)) {
                        data.writeInt(1);
                        context.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // writeTypedList writes the element count, then a presence flag and the
                    // contents for each element. A null list is written as count -1.
                    data.writeTypedList(events);
                    binder.transact(TRANSACTION_sendEvents, data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }

            @Override
            public void registerConfigHandler(AdRequestContext context, BlackbirdConfigHandler handler ) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if ((context != null)) {
                        data.writeInt(1);
                        context.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((((handler != null)) ? (handler.asBinder()) : (null)));
                    // The call is one-way, so it does not wait for the registration to complete.
                    binder.transact(TRANSACTION_registerConfigHandler, data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    data.recycle();
                }
            }
        }

        /**
         * Interface token checked by the service with enforceInterface. asInterface also uses it
         * as the key for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.amazon.kso.blackbird.service.IBlackbirdService";

        /**
         * The codes are not consecutive. Each must equal the code the service dispatches on, so
         * they must not be renumbered.
         */
        private static final int TRANSACTION_requestAds = (IBinder.FIRST_CALL_TRANSACTION+0);
        private static final int TRANSACTION_sendEvent = (IBinder.FIRST_CALL_TRANSACTION+2);
        private static final int TRANSACTION_sendEvents = (IBinder.FIRST_CALL_TRANSACTION+3);
        private static final int TRANSACTION_registerConfigHandler = (IBinder.FIRST_CALL_TRANSACTION+11);
    }
}
