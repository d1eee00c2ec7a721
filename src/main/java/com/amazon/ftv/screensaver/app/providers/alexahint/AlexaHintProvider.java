/*
 * Screensaver rotation that supplies Alexa hint items from AlexaHintManager. The constructor reads
 * the enabled flag from settings and registers a locale receiver that forces a hint refetch, and
 * advance unregisters it. showItem and setEnabled trigger non-forced fetches, and getItem wraps
 * the manager's next hint in an AlexaHintItem. setEnabled pushes this provider on the changes
 * stream whenever the flag actually changes.
 */
package com.amazon.ftv.screensaver.app.providers.alexahint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.hints.AlexaHintManager;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.settings.SlideSpeed;
import com.amazon.ftv.screensaver.app.settings.SlideStyle;

import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotationDefaults;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Completable;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class AlexaHintProvider implements ScreensaverRotation {

    /**
     * 15 seconds, used until setDelayMillis is called.
     */
    private static final long DEFAULT_DELAY_MS = TimeUnit.SECONDS.toMillis(15);
    /**
     * A PublishSubject, so subscribers see only changes emitted after they subscribe.
     */
    private final Subject<ScreensaverRotation> changes = PublishSubject.create();
    private final ScreensaverContext services;
    private final AlexaHintManager hintController;
    private final SettingsPreferences settings;
    private long delay;
    private boolean enabled;
    /**
     * Passing true forces a fetch on a locale change; the returned Completable is subscribed with
     * no handlers.
     */
    private final BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hintController.fetchHints(true).subscribe();
        }
    };
    public AlexaHintProvider(ScreensaverContext services) {
        this.services = services;
        hintController = ScreensaverApplication.getComponent().getAlexaHintManager();
        settings = ScreensaverApplication.getComponent().getSettingsPreferences();
        delay = DEFAULT_DELAY_MS;

        // Hints are fetched again, with true passed, on every system locale change, until advance
        // releases this provider.
        services.getContext().registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        // Read once here; after that the flag changes only through setEnabled.
        this.enabled = settings.isAlexaHintsEnabled();
    }

    @Override
    public long getDelayMillis() { return delay; }

    @Override
    public boolean isRotating() { return false; }

    /**
     * Pausing through this method is unsupported and always throws.
     */
    @Override
    public void setPaused(boolean b) { throw new UnsupportedOperationException(); }

    @Override
    public void setCurrentItem(ScreensaverItem item) {}

    @Override
    public void setDirection(RotationDirection rotationDirection) {}

    /**
     * Repeating the current value does nothing and emits nothing. Enabling also starts a
     * non-forced fetch, while disabling only emits.
     */
    public void setEnabled(boolean b) {
        if (enabled == b) {
            return;
        }
        this.enabled = b;
        if (this.enabled) {
            hintController.fetchHints(false).subscribe();
        }
        changes.onNext(this);
    }

    @Override
    public boolean isActive() {
        return hintController.hasHints();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Fetch errors are turned into completion so a failed fetch does not fail showing; when
     * disabled, this completes at once.
     */
    @Override
    public Completable showItem(Collection2 collection) {
        return enabled ? hintController.fetchHints(false).onErrorComplete() : Completable.complete();
    }

    @Override
    public void reset() {
        ScreensaverRotationDefaults.resumeRotation(this);
    }

    /**
     * Returns null when disabled, when the manager is not capable, or when it has no next hint.
     * Each item copies the current delay, so later setDelayMillis calls leave existing items
     * unchanged.
     */
    @Override
    public ScreensaverItem getItem(RotationDirection rotationDirection) {
        if (!enabled || !hintController.isCapable()) {
            return null;
        }
        Spanned hint = hintController.nextHint();
        return hint != null ? new AlexaHintItem(hint, this, services, delay) : null;
    }

    @Override
    public Observable<ScreensaverRotation> getRotations() {
        return changes;
    }

    /**
     * A value equal to the fast dissolve transition duration is doubled: if that duration is d,
     * passing d stores 2d. Other values are stored as given.
     */
    @Override
    public void setDelayMillis(long delayMillis) {
        delay = delayMillis == SlideStyle.DISSOLVE.getTransitionDuration(SlideSpeed.FAST) ? delayMillis * 2 : delayMillis;
    }

    /**
     * Pairs with the constructor's registration. Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered, so call this once per instance.
     */
    @Override
    public void advance() {
        services.getContext().unregisterReceiver(localeReceiver);
    }

    @Override
    public Completable startRotation(CollectionsResponse2 response) {
        return ScreensaverRotationDefaults.startRotation(this, response);
    }

    @Override
    public void pause() {
        ScreensaverRotationDefaults.pauseRotation(this);
    }

    @Override
    public Observable<RotationDirection> observeDirection() {
        return ScreensaverRotationDefaults.rotationObservable(this);
    }

    @Override
    public long getRemainingMillis() {
        return ScreensaverRotationDefaults.getDefaultDelayMillis(this);
    }

    @Override
    public long getCadenceInterval() {
        return ScreensaverRotationDefaults.getShortDelayMillis(this);
    }
}
