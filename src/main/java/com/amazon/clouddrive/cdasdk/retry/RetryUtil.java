package com.amazon.clouddrive.cdasdk.retry;

import okhttp3.Response;

/**
 * Classifies HTTP responses for retry policies.
 */
public final class RetryUtil {
    private RetryUtil() {
    }

    /** Server errors (5xx) may succeed when tried again. */
    public static boolean isRetryableError(Response response) {
        return response.code() >= 500 && response.code() < 600;
    }

    /** The service asked the client to slow down. */
    public static boolean isThrottlingError(Response response) {
        return response.code() == 429;
    }
}
