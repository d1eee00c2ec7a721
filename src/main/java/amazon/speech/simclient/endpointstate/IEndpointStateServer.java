/*
 * Hand-written Binder plumbing for the endpoint state service's four requests: Stub is the service
 * side, Proxy is the client side, and the interface methods are the calls both share. Proxy writes
 * a transaction code, the DESCRIPTOR token and the arguments into a Parcel; Stub.onTransact checks
 * the token and reads the arguments back in the same order before calling the matching method.
 * Nullable parcelables are preceded by an int marker (1 present, 0 null), and every call is sent
 * one-way with no reply, so results travel back only through the callback binder written last. Any
 * change to argument order, markers or transaction codes must be made on both sides at once.
 */
package amazon.speech.simclient.endpointstate;

import amazon.speech.simclient.endpointstate.callback.IStateBulkRetrievedCallback;
import amazon.speech.simclient.endpointstate.callback.IStateRemovedCallback;
import amazon.speech.simclient.endpointstate.callback.IStateRetrivedCallback;
import amazon.speech.simclient.endpointstate.callback.IStateUpdatedCallback;
import amazon.speech.simclient.endpointstate.model.EndpointState;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the endpoint state service.
 */
public interface IEndpointStateServer extends IInterface {

    /**
     * A service implements the four interface methods by extending Stub; remote calls arrive
     * through onTransact.
     */
    abstract class Stub extends Binder implements IEndpointStateServer {

        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface; it
         * is also the key used by attachInterface and queryLocalInterface.
         */
        private static final String DESCRIPTOR = "amazon.speech.simclient.endpointstate.IEndpointStateServer";

        /**
         * Transaction codes count up from FIRST_CALL_TRANSACTION; Proxy and Stub share these
         * constants, and any peer using other numbers would run the wrong method.
         */
        static final int TRANSACTION_updateEndpointState = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_removeEndpointState = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getEndpointState = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getAllEndpointStates = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface in the same process return
            // it directly instead of wrapping it in a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IEndpointStateServer asInterface(IBinder obj) {
            // A null binder, for example before any connection is made, yields a null service.
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IEndpointStateServer) {
                return (IEndpointStateServer) iface;
            }
            // For a binder from another process, calls go through a Proxy that turns each method
            // call into a transaction.
            return new Proxy(obj);
        }


        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the standard descriptor query from the Binder framework with this
                    // interface's token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_updateEndpointState: {
                    // Rejects a parcel whose interface token is not DESCRIPTOR before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);

                    final EndpointState endpointState;
                    // A marker of 0 means Proxy wrote no state, so no parcelable data follows and
                    // the state stays null.
                    if (data.readInt() != 0) {
                        endpointState = EndpointState.CREATOR.createFromParcel(data);
                    } else {
                        endpointState = null;
                    }

                    // The two strings are read in the order Proxy writes them, update type first
                    // and then state type, and are passed positionally to updateEndpointState.
                    final String updateState = data.readString();
                    final String updateType = data.readString();
                    // The callback binder is read last because Proxy writes it last; Proxy writes
                    // a null binder when no callback is given.
                    final IStateUpdatedCallback callback = IStateUpdatedCallback.Stub.asInterface(data.readStrongBinder());

                    updateEndpointState(endpointState, updateState, updateType, callback);
                    // Returning true marks the transaction as handled; nothing is written to reply
                    // because callers send one-way with no reply parcel.
                    return true;
                }

                case TRANSACTION_removeEndpointState: {
                    data.enforceInterface(DESCRIPTOR);

                    final EndpointStateIdentifier endpointStateIdentifier;
                    if (data.readInt() != 0) {
                        endpointStateIdentifier = EndpointStateIdentifier.CREATOR.createFromParcel(data);
                    } else {
                        endpointStateIdentifier = null;
                    }

                    // This string is the state type Proxy writes after the identifier.
                    final String updateType = data.readString();
                    final IStateRemovedCallback callback = IStateRemovedCallback.Stub.asInterface(data.readStrongBinder());

                    removeEndpointState(endpointStateIdentifier, updateType, callback);
                    return true;
                }

                case TRANSACTION_getEndpointState: {
                    data.enforceInterface(DESCRIPTOR);

                    final EndpointStateIdentifier endpointStateIdentifier;
                    if (data.readInt() != 0) {
                        endpointStateIdentifier = EndpointStateIdentifier.CREATOR.createFromParcel(data);
                    } else {
                        endpointStateIdentifier = null;
                    }

                    final String updateType = data.readString();
                    final IStateRetrivedCallback callback = IStateRetrivedCallback.Stub.asInterface(data.readStrongBinder());

                    getEndpointState(endpointStateIdentifier, updateType, callback);
                    return true;
                }

                case TRANSACTION_getAllEndpointStates: {
                    data.enforceInterface(DESCRIPTOR);

                    // With no parcelable argument, this call has no null marker: the state type
                    // string comes straight after the token.
                    final String updateType = data.readString();
                    final IStateBulkRetrievedCallback callback = IStateBulkRetrievedCallback.Stub.asInterface(data.readStrongBinder());

                    getAllEndpointStates(updateType, callback);
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact, which handles the framework's own
            // codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IEndpointStateServer {

            /**
             * The remote service binder that every transaction is sent to.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void updateEndpointState(final EndpointState endpointState,
                                            final String updateType,
                                            final String stateType,
                                            final IStateUpdatedCallback callback) throws RemoteException {

                // The parcel comes from Android's pool and is returned in the finally block, even
                // if writing or transact throws.
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 marker written here is what onTransact reads to decide whether a
                    // state follows.
                    if (endpointState != null) {
                        data.writeInt(1);
                        endpointState.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(updateType);
                    data.writeString(stateType);

                    // A missing callback is sent as a null binder, so the service side gets no
                    // callback.
                    IBinder binderCallback = null;
                    if (callback != null) {
                        binderCallback = callback.asBinder();
                    }
                    data.writeStrongBinder(binderCallback);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // service; it can still throw RemoteException, which EndpointStateClient
                    // catches to report INTERNAL_ERROR.
                    mRemote.transact(TRANSACTION_updateEndpointState, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void removeEndpointState(final EndpointStateIdentifier endpointStateIdentifier,
                                            final String stateType,
                                            final IStateRemovedCallback callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (endpointStateIdentifier != null) {
                        data.writeInt(1);
                        endpointStateIdentifier.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Written after the identifier to match the read order in onTransact's remove
                    // case.
                    data.writeString(stateType);

                    IBinder binderCallback = null;
                    if (callback != null) {
                        binderCallback = callback.asBinder();
                    }
                    data.writeStrongBinder(binderCallback);

                    mRemote.transact(TRANSACTION_removeEndpointState, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void getEndpointState(final EndpointStateIdentifier endpointStateIdentifier,
                                         final String stateType,
                                         final IStateRetrivedCallback callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    if (endpointStateIdentifier != null) {
                        data.writeInt(1);
                        endpointStateIdentifier.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(stateType);

                    IBinder binderCallback = null;
                    if (callback != null) {
                        binderCallback = callback.asBinder();
                    }
                    data.writeStrongBinder(binderCallback);

                    // Like the other calls, one-way: the state arrives later through the callback
                    // binder, not from this method.
                    mRemote.transact(TRANSACTION_getEndpointState, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void getAllEndpointStates(final String stateType,
                                             final IStateBulkRetrievedCallback callback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    data.writeString(stateType);

                    IBinder binderCallback = null;
                    if (callback != null) {
                        binderCallback = callback.asBinder();
                    }
                    data.writeStrongBinder(binderCallback);

                    // Only the state type and callback binder follow the token, matching what
                    // onTransact reads for this code.
                    mRemote.transact(TRANSACTION_getAllEndpointStates, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    /**
     * Used by an application to update a specific endpoint state
     *
     * @param endpointState  the endpoint state to be updated
     * @param updateType     the type of update
     * @param stateType      the type of the state being updated
     * @param callback       the callback that will be called when the state has been updated.
     */
    void updateEndpointState(EndpointState endpointState, String updateType, String stateType, IStateUpdatedCallback callback) throws RemoteException;


    /**
     * Used by an application to remove a specific endpoint state
     *
     * @param endpointStateIdentifier  the identifier of the endpoint state to be removed
     * @param stateType                the type of the state being removed
     * @param callback                 the callback that will be called when the state has been removed.
     */
    void removeEndpointState(EndpointStateIdentifier endpointStateIdentifier, String stateType, IStateRemovedCallback callback) throws RemoteException;


    /**
     * Used to retrieve a specific endpoint state if it is available.
     *
     * @param endpointStateIdentifier  the identifier of the endpoint state to be retrieved
     * @param stateType                the type of the state being retrieved
     * @param callback                 the callback that will be called when the state has been retrieved.
     */
    void getEndpointState(EndpointStateIdentifier endpointStateIdentifier, String stateType, IStateRetrivedCallback callback) throws RemoteException;


    /**
     * Used to retrieve all the endpoint states reported by all the application of a specific type
     *
     * @param stateType                the type of the state being retrieved
     * @param callback                 the callback that will be called when the states have been retrieved.
     */
    void getAllEndpointStates(String stateType, IStateBulkRetrievedCallback callback) throws RemoteException;

}
