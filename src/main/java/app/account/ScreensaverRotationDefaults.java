/*
 * Static fallbacks a rotation can delegate to. Both delay defaults are 3000 ms, the resume and
 * pause defaults do nothing, and the cadence default throws UnsupportedOperationException.
 */
package app.account;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Default implementations for the methods of {@link ScreensaverRotation}.
 */
public final class ScreensaverRotationDefaults {

    public static long getShortDelayMillis(final ScreensaverRotation rotation) {
        return ScreensaverItem.SHORT_DELAY_MILLIS;
    }

    public static long getDefaultDelayMillis(final ScreensaverRotation rotation) {
        return ScreensaverRotation.ROTATION_DELAY_MILLIS;
    }

    public static Completable startRotation(final ScreensaverRotation rotation,
                                      final CollectionsResponse2 selection) {
        // Shows only the first selected collection. The selection must hold at least one
        // collection, since get(0) on an empty list throws IndexOutOfBoundsException.
        final Collection2 firstCollection = selection.getCollections().get(0);
        return rotation.showItem(firstCollection);
    }

    public static void resumeRotation(final ScreensaverRotation rotation) {
            return;
    }

    public static void pauseRotation(final ScreensaverRotation rotation) {
            return;
    }

    public static Observable<ScreensaverRotation.RotationDirection> rotationObservable(final ScreensaverRotation rotation) {
        return null;
    }

    public static long getCadenceInterval(final ScreensaverRotation rotation) {
        throw new UnsupportedOperationException("Getting Cadence Interval not supported.");
    }
}
