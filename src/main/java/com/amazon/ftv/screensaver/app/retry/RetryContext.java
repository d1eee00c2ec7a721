/*
 * Mutable record of one retried call, shared by reference between the interceptor and the policy
 * and backoff it consults. The interceptor creates it with zero retries, stores each attempt's
 * response and exception in it before asking the policy, and increments the count after each
 * approved retry.
 */
package com.amazon.ftv.screensaver.app.retry;

import java.util.Objects;

import okhttp3.Response;

public final class RetryContext {
    /**
     * Counts retries already made, so it is 0 during the first attempt; a linear backoff
     * multiplies its delay by this value.
     */
    private int numberOfRetriesAttempted;
    private Exception exception;
    private Response response;

    public RetryContext(final int numberOfRetriesAttempted,
                        final Exception exception,
                        final Response response) {
        this.numberOfRetriesAttempted = numberOfRetriesAttempted;
        this.exception = exception;
        this.response = response;
    }

    public int getNumberOfRetriesAttempted() {
        return numberOfRetriesAttempted;
    }

    public Exception getException() {
        return exception;
    }

    public Response getResponse() {
        return response;
    }

    public void setNumberOfRetriesAttempted(final int numberOfRetriesAttempted) {
        this.numberOfRetriesAttempted = numberOfRetriesAttempted;
    }

    public void setException(final Exception exception) {
        this.exception = exception;
    }

    public void setResponse(final Response response) {
        this.response = response;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RetryContext)) {
            return false;
        }
        // Equality and hashCode follow the mutable fields, so a context's hash changes whenever a
        // setter runs and it cannot be found again in a hash-based collection after being mutated.
        RetryContext otherContext = (RetryContext) (other);
        return this.numberOfRetriesAttempted == otherContext.numberOfRetriesAttempted
                && Objects.equals(this.exception, otherContext.exception)
                && Objects.equals(this.response, otherContext.response);
    }

    @Override
    public int hashCode() {
        int result = Integer.valueOf(numberOfRetriesAttempted).hashCode();
        result = 31 * result + (exception != null ? exception.hashCode() : 0);
        result = 31 * result + (response != null ? response.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RetryContext(numberOfRetriesAttempted=" + numberOfRetriesAttempted + ", exception=" + exception
                + ", response=" + response + ")";
    }
}
