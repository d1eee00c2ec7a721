/*
 * Decides what handleException does with a throwable: on user builds it logs the throwable with
 * Log.wtf, and on other builds it rethrows it. The first handler, whether built directly or
 * created lazily on the first handleException call, becomes the shared static instance.
 */
package app.stats;

import android.util.Log;

import com.amazon.tv.util.CommonUtils;

/**
 * Termination/logging behavior for unhandled exceptions.
 * 
 * On user builds unhandled exceptions are logged; on other builds they are rethrown.
 */
public class UnhandledExceptionHandler {
    public static enum Mode {
        CRASH, LOG, CONTINUE
    }

    private static final String TAG = "b";

    private final Mode mode;
    private static UnhandledExceptionHandler instance = null;

    public UnhandledExceptionHandler() {
        registerInstance();
        mode = CommonUtils.isUserBuild() ? Mode.LOG : Mode.CRASH;
    }

    private void registerInstance() {
        if (instance != null) {
            String warning = "More than one UnhandledException singleton defined";
            IllegalStateException e = new IllegalStateException(warning);
            Log.e(TAG, warning, e);
            // Any later construction throws here, so only one handler ever exists.
            throw e;
        }
        instance = this;
    }

    public static void handleException(String tag, Throwable exception) {
        if (instance == null) {
            instance = new UnhandledExceptionHandler();
        }

        switch (instance.mode) {
        case CRASH:
            // Runtime exceptions are rethrown unchanged; checked ones are wrapped so that callers
            // need no throws clause.
            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;
            }
            throw new RuntimeException(exception);
        case LOG:
            Log.wtf(tag, "Unhandled exception", exception);
            break;
        case CONTINUE:
        default:
            break;
        }
    }
}
