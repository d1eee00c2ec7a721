package app.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.imageloader.Priority;

/**
 * A single item displayed in the screensaver.
 */
public interface ScreensaverItem {

    String getId();
    View getView();
    String getName();
    int getPriority();
    long getDuration();
    boolean isFocusable();

    /** Returns true if this item is ready to be displayed. */
    boolean isReady();

    /** Returns true if this item is active. */
    boolean isActive();

    /**
     * Returns true if this item is a full-screen slide (a photo or sponsored slide); items drawn
     * over the slides (clock, hints, toasts, takeovers) return false.
     */
    boolean isPaused();

    /** Returns true if this item should not be deactivated, flushed or replaced. */
    boolean isLocked();

    /** The order in which this item should be displayed relative to others. */
    int getIndex();

    /** Sets the transition mode for this item. */
    void setTransition(final Priority priority);

    long getStartDelay();

    long getTimeoutMillis();

    List<ScreensaverItemView> getViews();
    ScreensaverRotation getRotation();

    /** Starts this item. */
    void start2();
    /** Stops this item.  */
    void stop();
    /** Resets this item to its default state.  */
    void reset();
    /** Recalculates values for this instance that depend on properties of other objects. */
    void update();

    /** Creates the View for this item using the given container. */
    View createView(LayoutInflater layoutInflater, ViewGroup container);

    public static interface ScreensaverItemView {
        ViewGroup getContainer();

        View getView();
    }


    /**
     * Minimum reasonable delay.
     */
    static final long SHORT_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(3);
    /**
     * 10000 ms.
     */
    static final long LONG_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10);
}
