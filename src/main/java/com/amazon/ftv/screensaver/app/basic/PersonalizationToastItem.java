/*
 * Shows a personalization toast in the container's child frame tagged "TOAST_FRAME", and gives the
 * caller an empty placeholder as the item's own view. createView must run before any method that
 * uses the views, and reset clears both views again. The toast stays visible for a 6000 ms start
 * delay, getDuration starts a 1000 ms fade-out, and stop fades it back in. A first press of the
 * centre key opens the download-app activity through a selection overlay, records the click in
 * settings on an io thread and refreshes the settings view flags in the background. All other keys
 * return false.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.animation.TimeInterpolator;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.CollectionType;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.DownloadAppActivity;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.selection.SelectScreensaverOverlay;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.KeyEventTarget;
import app.account.ScreensaverItem;
import app.account.ScreensaverItemDefaults;
import app.account.ScreensaverRotation;
import app.imageloader.Priority;
import app.time.Disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This {@link ScreensaverItem} is simply a toast animation that allows the user to launch the activity to select the
 * user's screensaver images and music. It does not load or display an image.
 */
public class PersonalizationToastItem implements ScreensaverItem, KeyEventTarget {
    /**
     * Six seconds converted to milliseconds is 6000; the fade below works out to 1000.
     */
    private static final long displayDurationMs = TimeUnit.MILLISECONDS.convert(6, TimeUnit.SECONDS);
    private static final long fadeDurationMs = TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS);

    /**
     * The scheduler this item belongs to, returned as the item's rotation.
     */
    private final TakeoverScheduler owner;
    private final List<ScreensaverItemView> childViews;
    private View placeholderView;
    private View toastView;
    /**
     * Only the latest settings read is kept; each new one disposes the previous subscription
     * first.
     */
    private Disposable subscription;
    private final TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    PersonalizationToastItem(TakeoverScheduler owner) {
        this.owner = owner;
        childViews = new ArrayList<>();
    }

    private void showPersonalizationPrompt() {
        // Builds the activity intent for the daily memories collection type; the two nulls and the
        // false are passed on as given.
        Intent intent = DownloadAppActivity.createIntent(
                ScreensaverApplication.getComponent().getContext(),
                CollectionType.DAILY_MEMORIES,
                null, null, false);

        // A stored count of 1 gives false and a count of 2 or more gives true. The count is read
        // synchronously, before recordPersonalizationShown schedules its background write.
        boolean showText = ScreensaverApplication.getComponent().getSettingsPreferences().getPersonalizationToastCount() >= 2;
        new SelectScreensaverOverlay(showText, "PersonalizationToast").launchIntent(
                intent, "PersonalizationToast");
    }

    private void subscribeToSettings() {
        Disposables.dispose(subscription);
        // Reads the preference on an io thread; without observeOn, setFlags also runs there, and
        // its second argument is true.
        subscription = Single.create((SingleOnSubscribe<Boolean>) observer -> observer.onSuccess(ScreensaverApplication.getComponent().getSettingsPreferences().isSelectedSingleAmazonCollection()))
                .subscribeOn(Schedulers.io())
                .subscribe(value -> ScreensaverApplication.getComponent().getSettingsView().setFlags(value, true));
    }

    /**
     * Records in the settings, on a background thread, that the personalization toast was used.
     */
    private void recordPersonalizationShown() {
        // The settings object is fetched on the calling thread; only the mark call runs on the io
        // thread.
        SettingsPreferences settings = ScreensaverApplication.getComponent().getSettingsPreferences();
        // The Observable emits no values and only completes. Its subscription is not stored, so it
        // cannot be disposed from here.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            settings.markPersonalizationToastClicked();
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (container == null) {
            throw new IllegalArgumentException("A valid container is required as the second argument to onCreateView since PersonalizationToastScreensaverItem makes certain assumptions about layout.");
        }

        // Find the frame where the takeovers are allowed to be displayed.
        ViewGroup frameView = (ViewGroup) container.findViewWithTag("TOAST_FRAME");

        // Inflated against the frame to get its layout parameters but not attached. If the tag
        // lookup found nothing, the child view constructor throws a NullPointerException.
        this.toastView = inflater.inflate(R.layout.toast_personalization, frameView, false);
        // Clearing first keeps exactly one child view, even when createView runs more than once.
        childViews.clear();
        childViews.add(new PersonalizationChildView(toastView, frameView));

        this.placeholderView = inflater.inflate(R.layout.fullscreen_empty_view_placeholder, container, false);
        return placeholderView;
    }

    @Override
    public View getView() {
        return placeholderView;
    }

    @Override
    public String getId() {
        // The id comes from the placeholder instance's hash, so it changes with each new
        // placeholder.
        return Integer.toString(placeholderView.hashCode());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the centre key is handled; every other key returns false.
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        }
        // Key up and the repeated key downs of a held button are consumed but do nothing. Only the
        // first key down launches the prompt.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getRepeatCount() > 0) {
            return true;
        }

        // The prompt is launched before the click is recorded, so the count it reads cannot
        // include this press's background write.
        showPersonalizationPrompt();
        recordPersonalizationShown();
        subscribeToSettings();
        return true;
    }

    @Override
    public long getDuration() {
        // Asking for the duration starts the fade-out as a side effect, and the 1000 ms returned
        // matches the animation length.
        toastView.animate()
                .alpha(0)
                .setDuration(fadeDurationMs)
                .setInterpolator(interpolator)
                .start();
        return fadeDurationMs;
    }

    @Override
    public long getStartDelay() {
        return displayDurationMs;
    }

    @Override
    public int getPriority() {
        // Priority here, and index further down, are the placeholder's height and width in pixels,
        // which are zero before layout.
        return placeholderView.getHeight();
    }

    @Override
    public void stop() {
        // Restores full opacity over the same 1000 ms, undoing the fade-out that getDuration
        // started.
        toastView.animate().alpha(1)
                .setDuration(fadeDurationMs)
                .setInterpolator(interpolator)
                .start();
    }

    @Override
    public List<ScreensaverItemView> getViews() {
        return childViews;
    }

    @Override
    public ScreensaverRotation getRotation() {
        return owner;
    }

    @Override
    public int getIndex() {
        return placeholderView.getWidth();
    }

    @Override
    public void reset() {
        // After this, any method that touches either view throws until createView runs again.
        toastView = null;
        placeholderView = null;
    }

    @Override
    public void setTransition(Priority priority) {
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean isFocusable() {
        return ScreensaverItemDefaults.isDefaultActive(this);
    }

    @Override
    public String getName() {
        return "PersonalizationToast";
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void start2() {
        ScreensaverItemDefaults.applyNormalTransition(this);
    }

    @Override
    public void update() {
    }

    @Override
    public boolean isLocked() {
        return ScreensaverItemDefaults.isDefaultLocked(this);
    }

    @Override
    public boolean isActive() {
        // The item is always active and never paused, and it has a zero timeout.
        return true;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean isReady() {
        return ScreensaverItemDefaults.isDefaultEnabled(this);
    }

    /**
     * Pairs the toast view with the frame it belongs in; equality and hashing use both fields.
     */
    private static class PersonalizationChildView implements ScreensaverItemView {
        private View view;
        private ViewGroup parentView;

        public PersonalizationChildView(View view, ViewGroup preferredParentView) {
            if (view == null) {
                throw new NullPointerException("view is marked non-null but is null");
            }
            if (preferredParentView == null) {
                throw new NullPointerException("preferredParentView is marked non-null but is null");
            }
            this.view = view;
            this.parentView = preferredParentView;
        }

        protected boolean canEqual(Object other) {
            return other instanceof PersonalizationToastItem.PersonalizationChildView;
        }

        public View getView() {
            return this.view;
        }

        public ViewGroup getContainer() {
            return this.parentView;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof PersonalizationToastItem.PersonalizationChildView)) {
                return false;
            } else {
                PersonalizationToastItem.PersonalizationChildView other = (PersonalizationToastItem.PersonalizationChildView) o;
                // Asks the other object's canEqual, so the result is the same whichever side
                // equals is called on.
                if (!other.canEqual(this)) {
                    return false;
                } else {
                    Object view = this.getView();
                    Object otherView = other.getView();
                    if (view == null) {
                        if (otherView != null) {
                            return false;
                        }
                    } else if (!view.equals(otherView)) {
                        return false;
                    }

                    Object container = this.getContainer();
                    Object otherContainer = other.getContainer();
                    if (container == null) {
                        if (otherContainer != null) {
                            return false;
                        }
                    } else if (!container.equals(otherContainer)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        public int hashCode() {
            int result = 1;
            Object view = this.getView();
            // Uses multiplier 59 and 43 for null. With a view hash of 0 and a container hash of 10
            // the result is (1 * 59 + 0) * 59 + 10 = 3491.
            result = result * 59 + (view == null ? 43 : view.hashCode());
            Object container = this.getContainer();
            result = result * 59 + (container == null ? 43 : container.hashCode());
            return result;
        }

        public String toString() {
            return "PersonalizationToastScreensaverItem.PersonalizationToastScreensaverItemChildView(view=" + this.getView() + ", preferredParentView=" + this.getContainer() + ")";
        }
    }
}
