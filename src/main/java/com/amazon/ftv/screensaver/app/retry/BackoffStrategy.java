package com.amazon.ftv.screensaver.app.retry;

/**
 * Computes delay time before next retry attempt.
 */
public interface BackoffStrategy {

    /**
     * Computes the delay in milliseconds before making the next retry attempt.
     *
     * @param retryContext an instance of {@link RetryContext} that contains retry status
     * @return computed delay in milliseconds
     */
    long computeDelay(RetryContext retryContext);
}
