/*
 * Binds to the Blackbird ad service on the device and forwards ad requests and event reports to it
 * through one process-wide instance. Calls made before both the service binding and an
 * AdRequestContext exist are queued as PendingActions. They are replayed once both are present,
 * whichever arrives last. Ad results go to the single BlackbirdAdListener, and bind and unbind
 * notices go to the single BlackbirdConnectionListener; setting either one replaces the previous
 * one. Queued work runs only after both connect() and setAdRequestContext() have taken effect.
 */
package app.blackbird.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.BlackbirdResponseHandler;
import com.amazon.kso.blackbird.service.BlackbirdService;
import com.amazon.kso.blackbird.service.events.BaseEvent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class BlackbirdAdManager implements ServiceConnection {
    private static final String TAG = "Hallow::" + BlackbirdAdManager.class.getSimpleName();
    private static BlackbirdAdManager instance;
    /**
     * Deferred calls in arrival order; the list's own monitor is the lock that enqueue and
     * flushPendingActions share.
     */
    private final List<PendingAction> pendingActions = Collections.synchronizedList(new LinkedList<>());

    /**
     * Application context taken from the context passed to the first getInstance call; binding and
     * unbinding both go through it.
     */
    private final Context appContext;
    private BlackbirdService blackbirdService;
    private AdRequestContext adRequestContext;
    private BlackbirdAdListener adListener;
    private BlackbirdConnectionListener connectionListener;


    private BlackbirdAdManager(final Context context) {
        appContext = context.getApplicationContext();
    }


    /**
     * Replays queued actions in the order they were added, then empties the queue. It holds the
     * list's lock throughout, so adds from other threads wait until the flush ends. This runs from
     * onServiceConnected and setAdRequestContext, and does nothing until both are set.
     */
    private void flushPendingActions() {
        synchronized (pendingActions) {
            if (!isReady()) {
                return;
            }
            for (final PendingAction action : pendingActions) {
                if (action != null) {
                    action.run();
                }
            }
            pendingActions.clear();
        }
    }

    /**
     * Adds the action and then tries a flush, so an action added after readiness is reached still
     * runs at once; monitors are reentrant, so the nested synchronized in flushPendingActions does
     * not block here.
     */
    private void enqueue(final PendingAction action) {
        synchronized (pendingActions) {
            pendingActions.add(action);
            flushPendingActions();
        }
    }

    /**
     * When bound with a context set, the fetch runs at once; otherwise the placement is captured
     * in a queued action and fetched on flush.
     */
    public void requestAd(final String placementId) {
        if (isReady()) {
            fetchAd(placementId);
        } else {
            enqueue(() -> fetchAd(placementId));
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {

        Log.d(TAG, "onServiceConnected: connected to " + componentName);

        // An already held service object is kept; a null binder leaves the field unset, so isReady
        // stays false and the queue is kept.
        if (blackbirdService == null && service != null) {
            blackbirdService = BlackbirdService.BlackbirdServiceStub.asInterface(service);
        }
        // Flushing before notifying means queued requests are sent before the connection listener
        // hears onConnected.
        flushPendingActions();
        if (connectionListener != null) {
            connectionListener.onConnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.d(TAG, "onServiceDisconnected: disconnected to " + componentName);
        // Releases the binding whenever a service is held, so connect() binds again.
        if (blackbirdService != null) {
            appContext.unbindService(this);
            blackbirdService = null;
        }
        if (connectionListener != null) {
            connectionListener.onDisconnected();
        }
    }

    /**
     * Lazily creates the single instance; the context passed on any later call is ignored.
     */
    public static synchronized BlackbirdAdManager getInstance(final Context context) {
        if (instance == null) {
            instance = new BlackbirdAdManager(context);
        }
        return instance;
    }


    public void reportEvent(final BaseEvent event) {
        if (isReady()) {
            sendEvent(event);
        } else {
            enqueue(() -> sendEvent(event));
        }
    }

    /**
     * Setting the context may be what makes isReady true, so it triggers a flush; setting null
     * sends later calls back into the queue.
     */
    public void setAdRequestContext(final AdRequestContext adRequestContext) {
        this.adRequestContext = adRequestContext;
        flushPendingActions();
    }

    private interface PendingAction {
        void run();
    }

    private void fetchAd(final String placementId) {
        try {
            // The handler forwards loaded ads to whichever adListener is set when the response
            // arrives, not the one set when the request was made.
            blackbirdService.requestAds(adRequestContext, placementId, new BlackbirdResponseHandler.ResponseHandlerStub() {
                @Override
                public void onAdsLoaded(final String placementId, final List<BlackbirdAd> ads) {
                    if (adListener != null) {
                        adListener.onAdLoaded2(placementId, ads);
                    }
                }
            });
        } catch (final RemoteException e) {
            Log.e(TAG, "Failed to receive ad from Blackbird for placement: " + placementId, e);
            if (adListener != null) {
                adListener.onAdFailed2(placementId);
            }
        }
    }

    public void setConnectionListener(final BlackbirdConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void setAdListener(final BlackbirdAdListener adListener) {
        this.adListener = adListener;
    }

    public void reportEvents(List<BaseEvent> events) {
        if (isReady()) {
            sendEvents(events);
        } else {
            enqueue(() -> sendEvents(events));
        }
    }

    /**
     * Binds by explicit package and action with BIND_AUTO_CREATE, and the result arrives later
     * through onServiceConnected; when a service is already held it skips binding and reports
     * onConnected straight away.
     */
    public void connect() {
        if (blackbirdService == null) {
            Log.d(TAG, "Binding service");
            Intent intent = new Intent();
            intent.setPackage("com.amazon.kso.blackbird");
            intent.setAction("com.amazon.kso.blackbird.service.IBlackbirdService");
            appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } else if (connectionListener != null) {
            connectionListener.onConnected();
        }
    }

    /**
     * Both parts are required because every service call passes adRequestContext.
     */
    private boolean isReady() {
        return blackbirdService != null && adRequestContext != null;
    }


    private void sendEvent(BaseEvent event) {
        try {
            blackbirdService.sendEvent(adRequestContext, event);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to report event to Blackbird: " + event, e);
        }
    }

    private void sendEvents(List<BaseEvent> events) {
        try {
            blackbirdService.sendEvents(adRequestContext, events);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed to report events to Blackbird.", e);
            // The failed batch is not retried; each of its events gets its own log line.
            for (BaseEvent event : events) {
                Log.e(TAG, "Failed event: " + event);
            }
        }
    }
}
