package com.amazon.ftv.screensaver.app.retry;

/**
 * HTTP status codes relevant to retry decisions.
 *
 * @param code HTTP status code from {@link okhttp3.Response}
 */
public enum RetryableStatus {
    BAD_REQUEST(400),
    REQUEST_TIMEOUT(408),
    REQUEST_CONFLICT(409),
    TOO_MANY_REQUESTS(429),
    INTERNAL_SERVER_ERROR(500),
    GATEWAY_TIMEOUT(504);

    private final int code;

    RetryableStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static final Companion Companion = new Companion();

    /**
     * Contains helper functions to assist with checking if a status code is retryable or not.
     */
    public static final class Companion {
        private Companion() {}

        /**
         * Checks if the provided status code is a server side error or not.
         *
         * @param code HTTP status code
         *
         * @return if this error represents a server side error
         **/
        private boolean isServerError(final int code) {
            // Covers 500 through 598.
            return code >= RetryableStatus.INTERNAL_SERVER_ERROR.getCode() && code < 599;
        }

        /**
         * Checks if the provided status code represents a valid `retryable` error code.
         *
         * @param code HTTP status code
         *
         * @return if this status code represents a `retryable` status code
         */
        public boolean isRetryable(final int code) {
            // 5xx, 408 and 429 are retryable. BAD_REQUEST (400) and REQUEST_CONFLICT (409) are
            // listed but never treated as retryable here.
            return isServerError(code) || code == RetryableStatus.REQUEST_TIMEOUT.getCode() || code == RetryableStatus.TOO_MANY_REQUESTS.getCode();
        }
    }
}
