/*
 * Decides whether a failed call is retried. It stops once the retry count reaches the limit,
 * retries on I/O exceptions, and otherwise retries only responses that RetryUtil classes as
 * retryable or throttling errors.
 */
package com.amazon.clouddrive.cdasdk.retry;

import java.io.IOException;

public class DefaultRetryPolicy implements RetryPolicy {
    private final int maxRetries;
    private final BackoffStrategy backoffStrategy;

    public DefaultRetryPolicy(BackoffStrategy backoffStrategy, int maxRetries) {
        this.backoffStrategy = backoffStrategy;
        this.maxRetries = maxRetries;
    }

    @Override
    public boolean shouldRetry(RetryContext context) {
        // With maxRetries 3, a context reporting 3 retries gets false; a limit of zero or less
        // disables retries entirely.
        if (context.getNumRetriesAttempted() >= maxRetries) {
            return false;
        }

        // The exception is checked before the response, so a context holding both is judged by the
        // exception alone.
        if (context.getException() != null) {
            return context.getException() instanceof IOException;
        }

        if (context.getResponse() != null) {
            return RetryUtil.isRetryableError(context.getResponse()) ||
                    RetryUtil.isThrottlingError(context.getResponse());
        }

        return false;
    }

    @Override
    public BackoffStrategy getBackoffStrategy() {
        return backoffStrategy;
    }
}
