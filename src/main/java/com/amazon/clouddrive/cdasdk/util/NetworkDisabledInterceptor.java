/*
 * Cancels every call that passes through, logging once per request, and still proceeds down the
 * chain with the call already marked cancelled.
 */
package com.amazon.clouddrive.cdasdk.util;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;

public class NetworkDisabledInterceptor implements Interceptor {
    private static final String TAG = "NetworkDisabledInterceptor";
    private final Logger logger;

    public NetworkDisabledInterceptor(final Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(final Interceptor.Chain chain) throws IOException {
        logger.i(TAG, "Network is disabled, cancelling calls.");
        // Cancel applies to the whole call, before the request reaches the next interceptor.
        chain.call().cancel();
        return chain.proceed(chain.request());
    }
}
