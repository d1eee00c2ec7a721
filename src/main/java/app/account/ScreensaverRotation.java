package app.account;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public interface ScreensaverRotation {
    /**
     * Describes the direction in which a rotation jumps from one item to another.
     */
    public enum RotationDirection {
        FORWARD, BACKWARDS
    }

    /** Returns true if this rotation is active. */
    boolean isActive();

    /** Returns true if this rotation is enabled. */
    boolean isEnabled();

    /** Sets the current item of this rotation. */
    void setCurrentItem(ScreensaverItem item);

    /** Sets the period between rotations. */
    void setDelayMillis(long delayMillis);

    /** The period between rotations. */
    long getDelayMillis();

    /** Returns true if the rotation is rotating now. */
    boolean isRotating();

    /**
     * The parameter name does not limit which direction may be passed; either enum value is
     * accepted.
     */
    void setDirection(RotationDirection previous);

    /** Attempts to display an item from the given collection. */
    Completable showItem(Collection2 collection);

    /**
     * Starts rotating items from the given collection selection.
     *
     * @param collections selected collections
     */
    Completable startRotation(CollectionsResponse2 collections);


    /**
     * Switches to the next item.
     */
    void advance();

    /**
     * Stops the rotation.
     */
    void pause();

    /**
     * Returns the item indicated.
     */
    ScreensaverItem getItem(RotationDirection direction);

    /**
     * The duration in ms until the next item change.
     */
    long getRemainingMillis();

    /**
     * The default rotation delay (3 sec).
     */
    long ROTATION_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(3L);

    /**
     * Sets whether the current rotation is paused.
     *
     * @param paused If true, the current rotation is paused
     */
    void setPaused(boolean paused);

    Observable<ScreensaverRotation> getRotations();

    void reset();

    Observable<RotationDirection> observeDirection();

    long getCadenceInterval();
}
