/*
 * Extends ScreensaverRotation with one callback that receives a RotationDirection result.
 */
package app.account;

public interface ResultListener extends ScreensaverRotation {
    void onResult(ScreensaverRotation.RotationDirection direction);
}
