/*
 * Keeps one process-wide binding to the Blackbird service, requests device attributes from it, and
 * delivers them through an AttributeListener. Calls made before the service connects are queued
 * and run in order once onServiceConnected arrives; calls made while bound run at once. The
 * listener and request context are plain fields read when a request actually runs, so they should
 * be set before queued work drains. A disconnect unbinds and clears the service, so the next
 * request triggers a fresh bind.
 */
package app.setu.client2;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.amazon.kso.blackbird.service.BlackbirdConfigHandler;
import com.amazon.kso.blackbird.service.BlackbirdService;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class BlackbirdConnection implements ServiceConnection {
    private static final String LOG_TAG = "SetuClientLibrary::" + BlackbirdConnection.class.getSimpleName();
    private final Context appContext;
    private final List<PendingRequest> pendingRequests;
    private BlackbirdService boundService;
    private AdRequestContext requestContext = null;

    private AttributeListener listener;
    /**
     * The static field holds only this connection, whose context is the application context, so it
     * does not keep an activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static BlackbirdConnection sInstance;
    

    private BlackbirdConnection(final Context context) {
        // use application context to avoid memory leak
        appContext = context.getApplicationContext();
        // Synchronized so that adds from callers and the drain on connection do not corrupt the
        // list.
        pendingRequests = Collections.synchronizedList(new LinkedList<PendingRequest>());

    }
    private boolean isBound() {
        return this.boundService != null;
    }

    /**
     * Executes all the pending service connection request which are added before service got bind.
     */
    private void drainPendingRequests() {
        // Iterating a synchronized list must hold its lock. Holding it also makes concurrent add
        // calls wait until the drain has run every queued request and cleared the list.
        synchronized (pendingRequests) {
            for (final PendingRequest pendingRequest : pendingRequests) {
                if (pendingRequest != null) {
                    pendingRequest.execute();
                }
            }
            pendingRequests.clear();
        }
    }

    private void requestDeviceAttributes() {
        try {

            // Registers a handler with the previously set request context. The service later calls
            // setConfig with the attribute JSON, which goes to the listener if one is set and is
            // otherwise dropped.
            boundService.registerConfigHandler(requestContext, new BlackbirdConfigHandler.ConfigHandlerStub() {
                @Override
                public void setConfig(String config) {
                    if(listener!=null)
                        listener.onAttributes(config);
                }
            });
            android.util.Log.d(LOG_TAG, "Device attribute requested from blackbird");
        } catch (RemoteException e) {
            // A remote failure is reported through onError instead of being thrown to the caller.
            android.util.Log.e(LOG_TAG, "Failed to receive device attributes from Blackbird ", e);
            if(listener!=null)
                listener.onError();
        }
    }

    public void getDeviceAttributes() {
        final var self = this;
        if (isBound()) {
            requestDeviceAttributes();
        } else {
            // The queued lambda reads requestContext and listener when it runs, not when it is
            // queued.
            pendingRequests.add(() -> self.requestDeviceAttributes());
            android.util.Log.d(LOG_TAG, "Device get attribute request added to the list");
            bindToBlackbird();
        }
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        android.util.Log.i(LOG_TAG, "onServiceConnected: ComponentName Name" + name);
        // The first non-null binder is kept, and pending requests are drained either way.
        if (this.boundService == null && service != null) {
            android.util.Log.d(LOG_TAG, "onServiceConnected: Initializing mBoundService");
            this.boundService = BlackbirdService.BlackbirdServiceStub.asInterface(service);
        }
        drainPendingRequests();
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        android.util.Log.d(LOG_TAG, "onServiceDisconnected: disconnected to " + name);
        // Unbinding and clearing the service lets the next getDeviceAttributes queue its request
        // and bind again.
        if (isBound()) {
            appContext.unbindService(this);
            this.boundService = null;
        }
    }



    private interface PendingRequest {

        void execute();
    }


    public void setRequestContext(AdRequestContext request){
        this.requestContext=request;
    }
    public void setListener(AttributeListener listener){
        this.listener=listener;
    }

    /**
     * Lazily creates the singleton under the class lock. Only the context from the first call is
     * used; later ones are ignored.
     */
    public static synchronized BlackbirdConnection getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new BlackbirdConnection(context);
        }
        return sInstance;
    }
    public void bindToBlackbird(){
        // Binds only when no service is held; the result arrives later through onServiceConnected.
        if (this.boundService == null) {
            android.util.Log.d(LOG_TAG, "Binding to blackbird");
            final Intent appIntent = new Intent();
            appIntent.setPackage("com.amazon.kso.blackbird");
            appIntent.setAction("com.amazon.kso.blackbird.service.IBlackbirdService");
            appContext.bindService(appIntent, BlackbirdConnection.this, Context.BIND_AUTO_CREATE);
        }else {
            android.util.Log.i(LOG_TAG, "Service already connected to blackbird");
        }

    }
}
