package com.amazon.clouddrive.cdasdk.util;

import java.io.IOException;

import k.c0;
import k.u;

public class NetworkDisabledInterceptor implements u {
    private static final String TAG = "NetworkDisabledInterceptor";
    private final Logger logger;

    public NetworkDisabledInterceptor(final Logger logger) {
        this.logger = logger;
    }

    @Override
    public c0 intercept(final u.a chain) throws IOException {
        logger.i(TAG, "Network is disabled, cancelling calls.");
        // Every call through this interceptor is cancelled with no condition checked here. The
        // chain is still continued afterwards.
        chain.call().cancel();
        return chain.a(chain.d());
    }
}
