package com.amazon.ftv.screensaver.app.retry;

/**
 * Retry policy for executing http tasks.
 */
public interface RetryPolicy {

    /**
     * Determines whether the next retry attempt should be made or not. This function should be trying to use
     * the execution context ({@link RetryContext}) to perform the determination.
     *
     * @param retryContext an instance of {@link RetryContext} that contains the result of previous retry attempt
     * @return boolean result indicating whether to retry or not
     */
    boolean shouldRetry(RetryContext retryContext);

    /**
     * Returns the Backoff strategy used to space out retry attempts.
     *
     * @return the backoff strategy used to space out retry attempts.
     */
    BackoffStrategy getBackoffStrategy();

    /**
     * Returns the maximum total number of attempts, including initial try and multiple retries.
     *
     * @return the maximum total number of attempts
     */
    int getMaxAttempts();
}
