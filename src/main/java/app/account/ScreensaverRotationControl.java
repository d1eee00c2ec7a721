package app.account;

/**
 * An extension of the {@link ScreensaverRotation} methods for managing the auto-rotation of
 * ScreensaverItems.
 */
public interface ScreensaverRotationControl extends ScreensaverRotation {

    /** Returns true if auto-advance is enabled. */
    boolean isAutoAdvancing();

    /** Enables auto-advance on this rotation. */
    void setAutoAdvance(boolean autoAdvance);
}
