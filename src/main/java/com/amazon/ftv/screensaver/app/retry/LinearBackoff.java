package com.amazon.ftv.screensaver.app.retry;

/**
 * {@link BackoffStrategy} implementation for linear backoff.
 */
public final class LinearBackoff implements BackoffStrategy {
    private final long delayMillis;

    static {
        new Companion();
    }

    /**
     * The constructor for a linear backoff delay strategy.
     *
     * @param delayMillis the delay between executions
     */
    public LinearBackoff(final long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public long computeDelay(final RetryContext retryContext) {
        // Delay grows with each retry, and zero or negative delays are raised to 1 ms. Example:
        // with 200 ms, 0 retries wait 0 ms and 2 retries wait 400 ms.
        return retryContext.getNumberOfRetriesAttempted() * Math.max(delayMillis, 1L);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        final LinearBackoff otherBackoff;
        if (other instanceof LinearBackoff) {
            otherBackoff = (LinearBackoff) other;
        } else {
            return false;
        }

        // ClientCache reuses a client when backoffs are equal, so only delayMillis may decide
        // equality.
        return this.delayMillis == otherBackoff.delayMillis;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(delayMillis).hashCode();
    }

    /**
     * Companion object for {@link LinearBackoff}.
     */
    public static final class Companion {
        private Companion() {}
    }
}
