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

import h.a.o;

import java.util.concurrent.TimeUnit;

/**
 * Supplies Alexa hints one at a time. It never rotates on its own, and only produces items while
 * enabled and while the hint manager is capable.
 */
public class AlexaHintProvider implements ScreensaverRotation {

    private static final long DEFAULT_DELAY_MS = TimeUnit.SECONDS.toMillis(15);
    private final h.a.j0.b<ScreensaverRotation> changes = h.a.j0.a.h();
    private final ScreensaverContext services;
    private final AlexaHintManager hintController;
    private final SettingsPreferences settings;
    private long delay;
    private boolean enabled;
    public AlexaHintProvider(ScreensaverContext services) {
        this.services = services;
        hintController = ScreensaverApplication.getComponent().getAlexaHintManager();
        settings = ScreensaverApplication.getComponent().getSettingsPreferences();
        delay = DEFAULT_DELAY_MS;

        // Hints are fetched again, with true passed, on every system locale change.
        services.getContext().registerReceiver(new BroadcastReceiver() {
                                      @Override
                                      public void onReceive(Context context, Intent intent) {
                                          hintController.fetchHints(true).d();
                                      }
                                  }, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
        this.enabled = settings.isAlexaHintsEnabled();
    }

    @Override
    public long getDelayMillis() { return delay; }

    @Override
    public boolean isRotating() { return false; }

    /**
     * Pausing is unsupported; callers must not pause this rotation.
     */
    @Override
    public void setPaused(boolean b) { throw new UnsupportedOperationException(); }

    @Override
    public void setCurrentItem(ScreensaverItem item) {}

    @Override
    public void setDirection(RotationDirection rotationDirection) {}

    /**
     * Unchanged state returns early, so subscribers are notified only on a real change. Enabling
     * also starts a hint fetch.
     */
    public void setEnabled(boolean b) {
        if (enabled == b) {
            return;
        }
        this.enabled = b;
        if (this.enabled) {
            hintController.fetchHints(false).d();
        }
        changes.a(this);
    }

    @Override
    public boolean isActive() {
        return hintController.hasHints();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public h.a.b showItem(Collection2 collection) {
        // When disabled, this completes at once without fetching.
        return enabled ? hintController.fetchHints(false).c() : h.a.b.e();
    }

    @Override
    public void reset() {
        ScreensaverRotationDefaults.resumeRotation(this);
    }

    @Override
    public ScreensaverItem getItem(RotationDirection rotationDirection) {
        // Null means no item: disabled, not capable, or no next hint.
        if (!enabled || !hintController.isCapable()) {
            return null;
        }
        Spanned hint = hintController.nextHint();
        return hint != null ? new AlexaHintItem(hint, this, services, delay) : null;
    }

    @Override
    public o<ScreensaverRotation> getRotations() {
        return changes;
    }

    @Override
    public void setDelayMillis(long delayMillis) {
        // The delay is doubled only when it equals the fast dissolve transition duration. For
        // example, if that duration is 1000, then 1000 becomes 2000; any other value is kept.
        delay = delayMillis == SlideStyle.DISSOLVE.getTransitionDuration(SlideSpeed.FAST) ? delayMillis * 2 : delayMillis;
    }

    @Override
    public void advance() {}

    @Override
    public h.a.b startRotation(CollectionsResponse2 response) {
        return ScreensaverRotationDefaults.startRotation(this, response);
    }

    @Override
    public void pause() {
        ScreensaverRotationDefaults.pauseRotation(this);
    }

    @Override
    public o<RotationDirection> observeDirection() {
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
