/*
 * Supplies the date-and-clock overlay as a rotation that does not rotate: each getItem call builds
 * a fresh DateAndClockView and keeps the latest one so setEnabled can show or hide it while it is
 * on screen. Most other rotation calls are no-ops, fixed values or results from
 * ScreensaverRotationDefaults helpers.
 */
package com.amazon.ftv.screensaver.app.providers;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.ScreensaverContext;
import app.account.ScreensaverItem;
import app.account.ScreensaverRotation;
import app.account.ScreensaverRotation.RotationDirection;
import app.account.ScreensaverRotationDefaults;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Completable;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class DateAndClockController implements ScreensaverRotation {
    /**
     * Three minutes, 180000 ms, given to each view as the value it reports from getStartDelay.
     */
    private static final long IDLE_TIMEOUT = TimeUnit.MINUTES.toMillis(3);
    private boolean enabled;
    private final SettingsPreferences settings;
    private final ScreensaverContext host;
    private boolean toggle;
    /**
     * Only the most recently created view; earlier views no longer receive visibility changes.
     */
    private DateAndClockView view;
    private final Subject<ScreensaverRotation> changes;

    public DateAndClockController(ScreensaverContext host) {
        this.toggle = false;
        this.changes = PublishSubject.create();
        this.host = host;
        this.settings = ScreensaverApplication.getComponent().getSettingsPreferences();
        // Starts true only when both the date-and-clock setting and the accuracy setting are on.
        this.enabled = this.settings.isDateAndClockEnabled() && this.settings.isDateAndClockAccurate();
    }

    // Alternates the top padding of successive items between 10 and 0
    private int nextStartDelay() {
        // The first call returns 0 and sets the flag, the next returns 10 and clears it, so
        // successive items get 0, 10, 0, 10.
        if(this.toggle) {
            this.toggle = false;
            return 10;
        } else {
            this.toggle = true;
            return 0;
        }
    }

    @Override
    public Completable startRotation(CollectionsResponse2 response) {
        return ScreensaverRotationDefaults.startRotation(this, response);
    }

    @Override
    public Completable showItem(Collection2 item) {
        return Completable.complete();
    }

    @Override
    public void pause() {
        ScreensaverRotationDefaults.pauseRotation(this);
    }

    @Override
    public boolean isRotating() {
        return false;
    }

    @Override
    public void setPaused(boolean shouldPause) {
        // Always throws, so callers must not use it on this rotation.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        // Only an actual change is pushed, and only to a view that getItem has already created.
        if(this.enabled != enabled) {
            this.enabled = enabled;
            DateAndClockView currentView = this.view;
            if(currentView != null) {
                currentView.setVisible(enabled);
            }

        }
    }

    @Override
    public ScreensaverItem getItem(RotationDirection direction) {
        // Returns null while the accuracy setting is off, whatever the direction; otherwise each
        // call creates a new view with the next padding value and the current enabled flag,
        // replacing the stored view.
        return !this.settings.isDateAndClockAccurate() ? null : (this.view = new DateAndClockView(this, this.host, IDLE_TIMEOUT, this.nextStartDelay(), this.enabled));
    }

    @Override
    public Observable<ScreensaverRotation> getRotations() {
        // A PublishSubject, so subscribers only see rotations emitted after they subscribe.
        return this.changes;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void advance() {
    }

    @Override
    public Observable<RotationDirection> observeDirection() {
        return ScreensaverRotationDefaults.rotationObservable(this);
    }

    @Override
    public void setDirection(RotationDirection direction) {
    }

    @Override
    public long getDelayMillis() {
        return ScreensaverRotationDefaults.getCadenceInterval(this);
    }

    @Override
    public void setDelayMillis(long delayMillis) {
    }

    @Override
    public void setCurrentItem(ScreensaverItem item) {
    }

    @Override
    public long getRemainingMillis() {
        return ScreensaverRotationDefaults.getDefaultDelayMillis(this);
    }

    @Override
    public void reset() {
        ScreensaverRotationDefaults.resumeRotation(this);
    }

    @Override
    public long getCadenceInterval() {
        return ScreensaverRotationDefaults.getShortDelayMillis(this);
    }
}
