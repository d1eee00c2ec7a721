/*
 * Holds what one retry decision reads: the retries attempted so far, and the IOException or HTTP
 * response of the latest try.
 */
package com.amazon.clouddrive.cdasdk.retry;

import java.io.IOException;

import okhttp3.Response;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RetryContext {
    private int numRetriesAttempted;
    private IOException exception;
    private Response response;

    /**
     * Copies field by field; exception and response references are shared, not duplicated.
     */
    public RetryContext(RetryContext retryContext) {
        this.numRetriesAttempted = retryContext.numRetriesAttempted;
        this.exception = retryContext.exception;
        this.response = retryContext.response;
    }
}
