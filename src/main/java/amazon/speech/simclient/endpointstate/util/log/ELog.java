package amazon.speech.simclient.endpointstate.util.log;

import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A wrapper for {@link Log} which subscribes to the standard Android logging mechanism. Does
 * NOT act as a transport of any kind. Messages below the configured minimum level are dropped.
 */
public final class ELog {

    /**
     * These alias the android.util.Log levels, ordered VERBOSE(2) < DEBUG(3) < INFO(4) < WARN(5) <
     * ERROR(6) < ASSERT(7), so they compare directly against sLogLevel. NOLOGGING is 8, above
     * every level, so setting it drops everything.
     */
    public static final int ASSERT = Log.ASSERT;
    public static final int DEBUG = Log.DEBUG;
    public static final int ERROR = Log.ERROR;
    public static final int INFO = Log.INFO;
    public static final int VERBOSE = Log.VERBOSE;
    public static final int WARN = Log.WARN;

    /**
     * The minimum logging level to log. This will be compared against the standard
     * {@link android.util.Log} levels. Use {@link #setLogLevel(int)} to change the
     * current logging level.
     */
    private static int sLogLevel = Log.DEBUG;

    /**
     * Don't log anything ever
     */
    public static final int NOLOGGING = ASSERT + 1;

    /**
     * With source retention only, the annotation documents intent but nothing checks it, so
     * setLogLevel accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LogLevel {
    }

    /**
     * Default no-op constructor to prevent instantiation of this class.
     */
    private ELog() {
    }

    /**
     * See {@link #d(String, String)} except with throwable.
     *
     * @param throwable the throwable to log
     */
    public static void d(final String tag, final String message,
                         final Throwable throwable) {
        // The throwable variants use the same gate as the two-argument forms.
        if (isLoggable(tag, DEBUG)) {
            Log.d(tag, message, throwable);
        }
    }

    /**
     * See {@link #e(String, String)} except with throwable.
     *
     * @param throwable the throwable to log
     */
    public static void e(final String tag, final String message,
                         final Throwable throwable) {
        if (isLoggable(tag, ERROR)) {
            Log.e(tag, message, throwable);
        }
    }

    /**
     * Returns the current logging level
     *
     * @return the current logging level
     * @see #setLogLevel(int)
     */
    @LogLevel
    public static int getLogLevel() {
        return sLogLevel;
    }

    /**
     * See {@link #i(String, String)} except with throwable.
     *
     * @param throwable the throwable to log
     */
    public static void i(final String tag, final String message,
                         final Throwable throwable) {
        if (isLoggable(tag, INFO)) {
            Log.i(tag, message, throwable);
        }
    }

    /**
     * Is it Loggable per the current minimum log level and the standard Android logging
     * scheme.
     * <p>
     * The following is a truth table of expected behavior. Note that all log levels are assumed to
     * result in {@code true} from {@link android.util.Log#isLoggable(String, int)}.
     * The variable {@code logLevel} is as defined by {@link #getLogLevel()}.
     * <table border=1>
     * <tr><th>Level</th><th>logLevel == debug</th><th>logLevel == info</th></tr>
     * <tr><td>debug</td><td>logged</td><td><b>not logged</b></td></tr>
     * <tr><td>info</td><td>logged</td><td>logged</td></tr>
     * <tr><td>warn</td><td>logged</td><td>logged</td></tr>
     * <tr><td>error</td><td>logged</td><td>logged</td></tr>
     * </table>
     *
     * @param level the level to check.
     * @return {@code true} if it's safe to call a logging method at {@code level}
     * @see android.util.Log#isLoggable(String, int)
     */
    private static boolean isLoggable(final String tag, @LogLevel final int level) {
        // Both gates must pass. The minimum level is checked first, so Log.isLoggable, which on
        // older Android releases throws for tags longer than 23 characters, is only reached for
        // levels at or above sLogLevel. With the default DEBUG minimum, VERBOSE is dropped even if
        // the system property enables it.
        return level >= sLogLevel && Log.isLoggable(tag, level);
    }

    /**
     * Sets the minimum logging level that this class will process.
     *
     * @param logLevel the minimum logging level to log
     * @see #getLogLevel()
     * @see #isLoggable(String, int)
     */
    public static void setLogLevel(@LogLevel final int logLevel) {
        // The level is static, so a change applies to every caller in the process, not just the
        // one that set it.
        sLogLevel = logLevel;
    }

    /**
     * See {@link #v(String, String)} except with throwable.
     *
     * @param throwable the throwable to log
     */
    public static void v(final String tag, final String message,
                         final Throwable throwable) {
        if (isLoggable(tag, VERBOSE)) {
            Log.v(tag, message, throwable);
        }
    }

    /**
     * See {@link #w(String, String)} except with throwable.
     *
     * @param throwable the throwable to log
     */
    public static void w(final String tag, final String message,
                         final Throwable throwable) {
        if (isLoggable(tag, WARN)) {
            Log.w(tag, message, throwable);
        }
    }

    /**
     * See {@link #wtf(String, String)} except with throwable.
     *
     * @param throwable the throwable to log
     */
    public static void wtf(final String tag, final String message,
                           final Throwable throwable) {
        // wtf is gated at ASSERT, the highest level, so only NOLOGGING or a false Log.isLoggable
        // suppresses it.
        if (isLoggable(tag, ASSERT)) {
            Log.wtf(tag, message, throwable);
        }
    }

    /**
     * Logs {@code message} at {@link Log#DEBUG} if {@link #isLoggable(String, int)} is satisfied.
     *
     * @param tag     the log tag to use
     * @param message the message to log
     */
    public static void d(final String tag, final String message) {
        // The caller builds the message before this call, so any string concatenation cost is paid
        // even when the message is dropped.
        if (!isLoggable(tag, DEBUG)) {
            return;
        }
        Log.d(tag, message);
    }

    /**
     * Logs {@code message} at {@link Log#ERROR} if {@link #isLoggable(String, int)} is satisfied.
     *
     * @param tag     the log tag to use
     * @param message the message to log
     */
    public static void e(final String tag, final String message) {
        if (!isLoggable(tag, ERROR)) {
            return;
        }
        Log.e(tag, message);
    }

    /**
     * Logs {@code message} at {@link Log#INFO} if {@link #isLoggable(String, int)} is satisfied.
     *
     * @param tag     the log tag to use
     * @param message the message to log
     */
    public static void i(final String tag, final String message) {
        if (!isLoggable(tag, INFO)) {
            return;
        }
        Log.i(tag, message);
    }

    /**
     * Logs {@code message} at {@link Log#VERBOSE} if {@link #isLoggable(String, int)} is satisfied.
     *
     * @param tag     the log tag to use
     * @param message the message to log
     */
    public static void v(final String tag, final String message) {
        if (!isLoggable(tag, VERBOSE)) {
            return;
        }
        Log.v(tag, message);
    }

    /**
     * Logs {@code message} at {@link Log#WARN} if {@link #isLoggable(String, int)} is satisfied.
     *
     * @param tag     the log tag to use
     * @param message the message to log
     */
    public static void w(final String tag, final String message) {
        if (!isLoggable(tag, WARN)) {
            return;
        }
        Log.w(tag, message);
    }

    /**
     * Logs {@code message} at {@link Log#ASSERT} if {@link #isLoggable(String, int)} is satisfied.
     *
     * @param tag     the log tag to use
     * @param message the message to log
     * @see Log#wtf(String, String)
     */
    public static void wtf(final String tag, final String message) {
        if (!isLoggable(tag, ASSERT)) {
            return;
        }
        Log.wtf(tag, message);
    }
}
