package com.amazon.clouddrive.cdasdk.retry;

/**
 * Decides whether a failed call is tried again, and how long to wait before it.
 */
public interface RetryPolicy {
    boolean shouldRetry(RetryContext context);

    BackoffStrategy getBackoffStrategy();
}
