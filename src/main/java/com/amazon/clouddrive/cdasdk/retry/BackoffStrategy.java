package com.amazon.clouddrive.cdasdk.retry;

/**
 * Computes the delay before the next retry.
 */
public interface BackoffStrategy {
    /**
     * @return the delay in milliseconds
     */
    long computeDelay(RetryContext context);
}
