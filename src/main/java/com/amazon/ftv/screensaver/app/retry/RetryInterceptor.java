/*
 * Runs an OkHttp request repeatedly under a retry policy, waiting between attempts as its backoff
 * strategy says. intercept loops through computing the delay, sleeping, proceeding, recording the
 * outcome in a RetryContext and asking the policy whether to retry; resolveResponse then turns the
 * final context into a returned response or a thrown exception.
 */
package com.amazon.ftv.screensaver.app.retry;

import com.amazon.ftv.screensaver.app.util.time.Sleeper;

import app.logging.Logger2;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {
    private final RetryPolicy retryPolicy;
    private final BackoffStrategy backoffStrategy;
    private final Logger2 logger;
    private final int maxAttempts;
    private final Sleeper threadApi;

    static {
        new Companion();
    }

    public RetryInterceptor(final RetryPolicy retryPolicy,
                            final Sleeper threadApi,
                            final Logger2 logger) {
        this.retryPolicy = retryPolicy;
        this.threadApi = threadApi;
        this.logger = logger;
        // Backoff strategy and max attempts are read once here, while shouldRetry and the limit
        // check below query the policy on each pass.
        this.backoffStrategy = retryPolicy.getBackoffStrategy();
        this.maxAttempts = retryPolicy.getMaxAttempts();
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IllegalStateException {
        RetryContext retryContext = new RetryContext(0, null, null);
        Response response = null;
        Exception exception = null;

        while (true) {
            try {
                logger.i("HttpRetryInterceptor", "Attempt " + retryContext.getNumberOfRetriesAttempted() + " of " + maxAttempts);

                // With LinearBackoff(500) the delays are 0, 500 and 1000 ms for counts 0, 1 and 2,
                // so the first attempt starts at once.
                final long delay = backoffStrategy.computeDelay(retryContext);
                logger.d("HttpRetryInterceptor", "Waiting " + delay + " milliseconds before next invocation");
                if (delay > 0) {
                    threadApi.sleep(delay);
                }
                response = chain.proceed(chain.request());
            } catch (Exception e) {
                exception = e;
                logger.e("HttpRetryInterceptor", "Failed to execute retryable function", exception);
            }

            retryContext.setResponse(response);
            retryContext.setException(exception);

            if (retryPolicy.shouldRetry(retryContext)) {
                // The failed response is not handed on: it is closed, as OkHttp makes no new
                // request while it is open, and the next attempt starts without stale values.
                if (response != null) {
                    response.close();
                }
                response = null;
                exception = null;
                retryContext.setNumberOfRetriesAttempted(retryContext.getNumberOfRetriesAttempted() + 1);
                // With a limit of 3, counts become 1 and 2 and the loop continues, then 3 ends it
                // and resolveResponse throws, after three attempts in all; the context still holds
                // the last attempt's response and exception.
                if (retryContext.getNumberOfRetriesAttempted() < retryPolicy.getMaxAttempts()) {
                    continue; // Try again only if the max attempts has not been reached
                }
            }

            break;
        }
        return resolveResponse(retryContext);
    }

    private Response resolveResponse(final RetryContext retryContext) {
        try {
            final Exception taskException = retryContext.getException();
            final Response response = retryContext.getResponse();

            // Checked before the outcome, so reaching the limit always throws; a limit of 0 or
            // less throws even after a first attempt the policy accepted.
            if (retryContext.getNumberOfRetriesAttempted() >= retryPolicy.getMaxAttempts()) {
                throw new MaxRetriesExceededException(retryContext.getNumberOfRetriesAttempted(), retryPolicy.getMaxAttempts(), retryContext.getException());
            }

            if (taskException != null) {
                throw taskException;
            }

            if (response != null) {
                return response;
            }

            throw new IllegalStateException("Retryable call ended without a response or exception");
        } catch (Throwable throwable) {
            // Every throwable, including the ones raised just above, leaves unchanged through
            // sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them, as the interceptor contract does not allow them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Companion object for {@link RetryInterceptor}.
     */
    public static final class Companion {
        private Companion() {}
    }
}
