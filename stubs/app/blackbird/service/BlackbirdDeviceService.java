// Stand-in for the device's Blackbird ad service (the system app com.amazon.kso.blackbird, bound
// with the action com.amazon.kso.blackbird.service.IBlackbirdService): an in-process binder that
// holds ads per placement and answers requestAds with the next held ad of the requested placement
// that has not expired (an empty list when there is none), keeps every event sent to it, and
// answers registerConfigHandler with the device attributes it holds (null when it holds none).
// Runs and tests register it for the bind intent with Robolectric's ShadowApplication
// (setComponentNameAndServiceForBindServiceForIntent(bindIntent(), COMPONENT, service)).
package app.blackbird.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;

import com.amazon.kso.blackbird.service.BlackbirdConfigHandler;
import com.amazon.kso.blackbird.service.BlackbirdResponseHandler;
import com.amazon.kso.blackbird.service.BlackbirdService;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.events.BaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BlackbirdDeviceService extends BlackbirdService.BlackbirdServiceStub {
    public static final String PACKAGE = "com.amazon.kso.blackbird";
    public static final String ACTION = "com.amazon.kso.blackbird.service.IBlackbirdService";
    public static final ComponentName COMPONENT =
            new ComponentName(PACKAGE, "com.amazon.kso.blackbird.service.BlackbirdService");

    private final Map<String, List<BlackbirdAd>> ads = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> nextAd = new ConcurrentHashMap<>();
    private final List<BaseEvent> events = new CopyOnWriteArrayList<>();
    private final List<AdRequestContext> requestContexts = new CopyOnWriteArrayList<>();
    private volatile String deviceAttributes;

    public BlackbirdDeviceService() {
        // Without this the client's asInterface wraps the binder in the one-way proxy.
        attachInterface(this, ACTION);
    }

    /** The intent the app binds with. */
    public static Intent bindIntent() {
        return new Intent(ACTION).setPackage(PACKAGE);
    }

    /** Holds an ad for its placement. */
    public void addAd(BlackbirdAd ad) {
        ads.computeIfAbsent(ad.getPlacementName(), k -> new CopyOnWriteArrayList<>()).add(ad);
    }

    /** The device attributes JSON handed to config handlers; null holds none. */
    public void setDeviceAttributes(String deviceAttributesJson) {
        this.deviceAttributes = deviceAttributesJson;
    }

    /** Every event sent so far, oldest first. */
    public List<BaseEvent> getEvents() {
        return new ArrayList<>(events);
    }

    /** The request context of every call so far, oldest first. */
    public List<AdRequestContext> getRequestContexts() {
        return new ArrayList<>(requestContexts);
    }

    @Override
    public void requestAds(AdRequestContext context, String requestId, BlackbirdResponseHandler callback)
            throws RemoteException {
        requestContexts.add(context);
        List<BlackbirdAd> answer = Collections.emptyList();
        List<BlackbirdAd> held = ads.get(requestId);
        if (held != null) {
            long now = System.currentTimeMillis();
            for (int tries = 0; tries < held.size() && answer.isEmpty(); tries++) {
                int index = nextAd.computeIfAbsent(requestId, k -> new AtomicInteger()).getAndIncrement();
                BlackbirdAd ad = held.get(index % held.size());
                if (ad.getExpirationTime() > now) {
                    answer = Collections.singletonList(ad);
                }
            }
        }
        if (callback != null) {
            callback.onAdsLoaded(requestId, new ArrayList<>(answer));
        }
    }

    @Override
    public void sendEvent(AdRequestContext context, BaseEvent event) {
        requestContexts.add(context);
        events.add(event);
    }

    @Override
    public void sendEvents(AdRequestContext context, List<BaseEvent> events) {
        requestContexts.add(context);
        this.events.addAll(events);
    }

    @Override
    public void registerConfigHandler(AdRequestContext context, BlackbirdConfigHandler callback)
            throws RemoteException {
        requestContexts.add(context);
        if (callback != null) {
            callback.setConfig(deviceAttributes);
        }
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
