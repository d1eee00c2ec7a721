/*
 * Static fallbacks an item can delegate to: enabled and active report true, locked reports false,
 * views is an empty immutable list, and the name is a fixed placeholder. Only
 * applyNormalTransition uses the item, calling setTransition with Priority.NORMAL.
 */
package app.account;

import java.util.Collections;
import java.util.List;

import app.imageloader.Priority;

/**
 * Default implementations for the methods of {@link ScreensaverItem}.
 */
public final class ScreensaverItemDefaults {

    public static boolean isDefaultEnabled(final ScreensaverItem item) {
        return true;
    }

    public static boolean isDefaultLocked(final ScreensaverItem item) {
        return false;
    }

    public static List defaultViews(final ScreensaverItem item) {
        return Collections.emptyList();
    }

    public static String getDefaultName(final ScreensaverItem item) {
        return "ScreensaverItemNameUnknown";
    }

    public static void applyNormalTransition(final ScreensaverItem item) {
        item.setTransition(Priority.NORMAL);
    }

    public static boolean isDefaultActive(final ScreensaverItem item) {
        return true;
    }
}
