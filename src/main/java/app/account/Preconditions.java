/*
 * Each method checks BuildConfigFlags.isDebug() on every call, so release builds return without
 * effect.
 */
package app.account;

import app.time.BuildConfigFlags;

/**
 * Assertions that only fail while {@link BuildConfigFlags#isDebug()} returns true.
 */
public final class Preconditions {

    public static void fail(String message) {
        if (BuildConfigFlags.isDebug()) {
            throw new AssertionError(message);
        }
    }

    public static void check(final boolean result) {
        checkWithMessage(result, null);
    }

    public static void checkWithMessage(final boolean result, final String message) {
        if (BuildConfigFlags.isDebug() && !result) {
            // Without a message the boolean itself becomes the error detail, so a failing check
            // reports "false".
            throw new AssertionError(message == null ? result : message);
        }
    }
}
