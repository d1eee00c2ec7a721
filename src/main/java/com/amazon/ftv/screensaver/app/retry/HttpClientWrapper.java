/*
 * Pairs a built OkHttp client with the retry policy it was built for, so a cache can find a
 * reusable client by policy.
 */
package com.amazon.ftv.screensaver.app.retry;

import java.util.Objects;

import okhttp3.OkHttpClient;

public final class HttpClientWrapper {
    private final OkHttpClient client;
    private final RetryPolicy retryPolicy;

    public HttpClientWrapper(final OkHttpClient client,
                             final RetryPolicy retryPolicy) {
        this.client = client;
        this.retryPolicy = retryPolicy;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Looser than equals: both policies must be non-null and agree on max attempts and, by equals,
     * on backoff strategy, so two distinct policies with 3 attempts and LinearBackoff(500) match.
     */
    public boolean matches(RetryPolicy policy) {
        return retryPolicy != null
                && policy != null
                && retryPolicy.getMaxAttempts() == policy.getMaxAttempts()
                && Objects.equals(retryPolicy.getBackoffStrategy(), policy.getBackoffStrategy());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HttpClientWrapper)) {
            return false;
        }
        HttpClientWrapper otherWrapper = (HttpClientWrapper) (other);
        // Equality and hashCode both use the client and the policy together, keeping the two
        // consistent.
        return Objects.equals(this.client, otherWrapper.client)
                && Objects.equals(this.retryPolicy, otherWrapper.retryPolicy);
    }

    @Override
    public int hashCode() {
        int result = client != null ? client.hashCode() : 0;
        result = 31 * result + (retryPolicy != null ? retryPolicy.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HttpClientWrapper(client=" + client + ", retryPolicy=" + retryPolicy + ")";
    }
}
