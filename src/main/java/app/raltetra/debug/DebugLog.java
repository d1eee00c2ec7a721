package app.raltetra.debug;

import android.util.Log;

/**
 * Debug logging of the experiment client, written to the Android log when its tag is loggable at
 * debug level.
 */
public final class DebugLog {

    private static final String TAG = "RaltetraClient";

    private DebugLog() {
    }

    /** Whether debug messages are written; callers check it before building a message. */
    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
