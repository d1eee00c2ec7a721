/*
 * Retry rules for these network calls: up to MAX_RETRIES retries spaced by a linear backoff of
 * BACKOFF_MS. Only failed responses with a retryable status code are retried, or, when there is no
 * response, I/O exceptions.
 */
package com.amazon.ftv.screensaver.app.network.panda

import com.amazon.ftv.screensaver.app.retry.BackoffStrategy
import com.amazon.ftv.screensaver.app.retry.LinearBackoff
import com.amazon.ftv.screensaver.app.retry.RetryContext
import com.amazon.ftv.screensaver.app.retry.RetryPolicy
import com.amazon.ftv.screensaver.app.retry.RetryableStatus.Companion as retryableStatus
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException

object PandaRetryPolicy : RetryPolicy {
    const val MAX_RETRIES = 3
    const val BACKOFF_MS = 100L

    private val linearBackoff: BackoffStrategy = LinearBackoff(BACKOFF_MS)

    override fun getBackoffStrategy(): BackoffStrategy = linearBackoff

    override fun getMaxAttempts(): Int = MAX_RETRIES

    override fun shouldRetry(retryContext: RetryContext): Boolean {
        // Retries are allowed after 0, 1 or 2 attempts; once 3 have been attempted the method
        // returns false.
        if (retryContext.numberOfRetriesAttempted < getMaxAttempts()) {
            if (retryContext.response != null) {
                // The response is cast to an OkHttp Response, and a successful one is never
                // retried.
                val response = retryContext.response as Response
                if (!response.isSuccessful && retryableStatus.isRetryable(response.code())) {
                    return true
                }
            } else if (retryContext.exception is ConnectException ||
                    retryContext.exception is IOException) {
                // ConnectException is itself an IOException, so any I/O exception reaching this
                // branch is retried. Other exceptions, or no exception, fall through to false.
                return true
            }
        }
        return false
    }
}
