/*
 * Checked exception reporting that a retried call used up its allowed attempts, keeping the
 * attempt count, the limit and the last attempt's exception for comparison and display.
 */
package com.amazon.ftv.screensaver.app.retry;

import java.util.Objects;

/**
 * Exception thrown when the max number of retries exceed the max allowed.
 *
 * @param numOfAttempts The attempt that exceeded the max allowed attempt.
 * @param maxAttemptsAllowed The max allowed retry attempts.
 */
public final class MaxRetriesExceededException extends Exception {
    private final int numOfAttempts;
    private final int maxAttemptsAllowed;
    /**
     * Kept only in this field and not passed to super, so getCause() returns null and stack traces
     * do not show it; only equals, hashCode and toString read it.
     */
    private final Exception innerException;

    static {
        new Companion();
    }

    public MaxRetriesExceededException(final int numOfAttempts,
                                       final int maxAttemptsAllowed,
                                       final Exception innerException) {
        // With 3 attempts and a limit of 3 the message reads "Number of attempts = 3 reached the
        // maximum allowed = 3".
        super(String.format("Number of attempts = %d reached the maximum allowed = %d", numOfAttempts, maxAttemptsAllowed));
        this.numOfAttempts = numOfAttempts;
        this.maxAttemptsAllowed = maxAttemptsAllowed;
        this.innerException = innerException;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MaxRetriesExceededException)) {
            return false;
        }
        MaxRetriesExceededException otherRetries = (MaxRetriesExceededException) (other);
        // Compares the inner exceptions with equals, which for exceptions without an override
        // means the same instance.
        return this.numOfAttempts == otherRetries.numOfAttempts
                && this.maxAttemptsAllowed == otherRetries.maxAttemptsAllowed
                && Objects.equals(this.innerException, otherRetries.innerException);
    }

    @Override
    public int hashCode() {
        int result = Integer.valueOf(numOfAttempts).hashCode();
        result = 31 * result + Integer.valueOf(maxAttemptsAllowed).hashCode();
        result = 31 * result + (innerException != null ? innerException.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MaxRetriesExceededException(numOfAttempts=" + numOfAttempts + ", maxAttemptsAllowed=" + maxAttemptsAllowed
                + ", innerException=" + innerException + ")";
    }

    /**
     * Companion for {@link MaxRetriesExceededException}.
     */
    public static final class Companion {
        private Companion() {}
    }
}
