/*
 * Shows a menu hint toast in the container's child frame tagged "TOAST_FRAME", while handing the
 * caller an empty placeholder as the item's own view. createView must run first, because getId,
 * getPriority, getIndex, getDuration and stop all rely on the views it inflates; reset then clears
 * those views. The toast stays visible for a 6000 ms start delay, getDuration starts a 1000 ms
 * fade-out, and stop fades it back in. Any key down hides the toast, refreshes the settings view
 * flags in the background and disables the owning scheduler.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.animation.TimeInterpolator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.account.KeyEventTarget;
import app.account.ScreensaverItem;
import app.account.ScreensaverItemDefaults;
import app.account.ScreensaverRotation;
import app.imageloader.Priority;
import app.time.Disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This {@link ScreensaverItem} is simply a toast animation. It does not load or display an image.
 */
public class MenuToastItem implements ScreensaverItem, KeyEventTarget {
    /**
     * Six seconds converted to milliseconds is 6000; the fade below works out to 1000.
     */
    private static final long displayDurationMs = TimeUnit.MILLISECONDS.convert(6, TimeUnit.SECONDS);
    private static final long fadeDurationMs = TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS);

    /**
     * The scheduler this item belongs to; it is returned as the item's rotation and disabled on a
     * key down.
     */
    private final TakeoverScheduler owner;
    /**
     * Holds the single toast child view built by the latest createView.
     */
    private final List<ScreensaverItemView> childViews;
    private View placeholderView;
    private View toastView;
    /**
     * Only the latest settings read is kept, so each key down disposes the previous one before
     * starting a new one.
     */
    private Disposable subscription;
    private final TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    MenuToastItem(TakeoverScheduler owner) {
        this.owner = owner;
        childViews = new ArrayList<>();
    }

    private void subscribeToSettings() {
        Disposables.dispose(subscription);
        // The preference is read on an io thread, and with no observeOn the setFlags call runs on
        // that thread too; the second argument passed here is false.
        subscription = Single.create((SingleOnSubscribe<Boolean>) observer -> observer.onSuccess(ScreensaverApplication.getComponent().getSettingsPreferences().isSelectedSingleAmazonCollection()))
                .subscribeOn(Schedulers.io())
                .subscribe(value -> ScreensaverApplication.getComponent().getSettingsView().setFlags(value, false));
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (container == null) {
            throw new IllegalArgumentException("A valid container is required as the second argument to onCreateView since MenuToastScreensaverItem makes certain assumptions about layout.");
        }

        // Find the frame where the takeovers are allowed to be displayed.
        ViewGroup frameView = (ViewGroup) container.findViewWithTag("TOAST_FRAME");

        // Inflated against the frame to get its layout parameters but not attached; the child view
        // records the frame as its container.
        this.toastView = inflater.inflate(R.layout.toast_menu_indicator, frameView, false);
        // Clearing first keeps exactly one child view, even when createView runs more than once.
        childViews.clear();
        childViews.add(new MenuItemChildView(toastView, frameView));

        this.placeholderView = inflater.inflate(R.layout.fullscreen_empty_view_placeholder, container, false);
        return placeholderView;
    }

    @Override
    public View getView() {
        return placeholderView;
    }

    @Override
    public String getId() {
        // The id comes from the placeholder instance's hash, so it changes whenever createView
        // inflates a new placeholder.
        return Integer.toString(placeholderView.hashCode());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only key downs act, and the method returns false for every event.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            toastView.setVisibility(View.GONE);
            subscribeToSettings();
            owner.setEnabled(false);
        }

        return false;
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
        // which are zero until it has been laid out.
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
        placeholderView = null;
        toastView = null;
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
        return "MenuToast";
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
    private static class MenuItemChildView implements ScreensaverItemView {
        private View view;
        private ViewGroup parentView;

        public MenuItemChildView(View view, ViewGroup preferredParentView) {
            if (view == null) {
                throw new NullPointerException("view is marked non-null but is null");
            }
            if (preferredParentView == null) {
                throw new NullPointerException("preferredParentView is marked non-null but is null");
            }
            this.view = view;
            this.parentView = preferredParentView;
        }

        /**
         * Lets equals reject an instance of a subclass that narrows equality.
         */
        protected boolean canEqual(Object other) {
            return other instanceof MenuToastItem.MenuItemChildView;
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
            } else if (!(o instanceof MenuToastItem.MenuItemChildView)) {
                return false;
            } else {
                MenuToastItem.MenuItemChildView other = (MenuToastItem.MenuItemChildView) o;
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
            // Starts at 1 and folds in each field with multiplier 59, using 43 for null. With a
            // view hash of 2 and a container hash of 3 the result is (1 * 59 + 2) * 59 + 3 = 3602.
            result = result * 59 + (view == null ? 43 : view.hashCode());
            Object container = this.getContainer();
            result = result * 59 + (container == null ? 43 : container.hashCode());
            return result;
        }

        public String toString() {
            return "MenuToastScreensaverItem.MenuItemScreensaverItemChildView(view=" + this.getView() + ", preferredParentView=" + this.getContainer() + ")";
        }
    }
}
