package com.amazon.clouddrive.cdasdk.util;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * Used for tweaking how service calls are handled for debugging purposes only.
 */
public class DebugSettingsInterceptor implements Interceptor {
    private static final String TAG = "DebugSettingsInterceptor";
    private final DebugSettingsProvider debugSettingsProvider;
    private final Logger logger;
    private final ThreadSleeper threadSleeper;

    public DebugSettingsInterceptor(final DebugSettingsProvider debugSettingsProvider,
                                    final Logger logger,
                                    final ThreadSleeper threadSleeper) {
        this.debugSettingsProvider = debugSettingsProvider;
        this.logger = logger;
        this.threadSleeper = threadSleeper;
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        // A default of 0 means there is no delay when the setting is not provided.
        long millisecondsToWait = debugSettingsProvider.getMakeCallsWaitDelay(0);
        if (millisecondsToWait > 0) {
            try {
                logger.i(TAG, "Making service call wait " + millisecondsToWait
                        + " milliseconds due to make_calls_wait system property being set.");
                // Blocks the thread making the call. If it is interrupted, the flag is restored
                // and the call still continues rather than aborting.
                threadSleeper.sleep(millisecondsToWait);
            } catch (InterruptedException e) {
                // Restore the interrupt flag.
                Thread.currentThread().interrupt();
            }
        }
        // Checking if the system property is set to constantly generate a test exception
        if (debugSettingsProvider.getMakeCallsFailFlag(false)) {
            logger.i(TAG, "Making service call fail due to make_calls_fail system property being set.");
            // Thrown before the chain is continued, so the request is never sent. It is unchecked,
            // not an IOException, and any configured wait above still happens first.
            throw new MakeCallsFailException("Service call was forced to fail...");
        }
        return chain.proceed(chain.request());
    }

    /**
     * Delays a service call before it is processed.
     */
    public interface ThreadSleeper {
        /**
         * Put the thread currently calling this method to sleep.
         * @param milliseconds how long to sleep
         */
        void sleep(long milliseconds) throws InterruptedException;
    }

    public class MakeCallsFailException extends RuntimeException {
        MakeCallsFailException(final String s) {
            super(s);
        }
    }
}
