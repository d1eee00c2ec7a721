package com.amazon.clouddrive.cdasdk;

import android.content.Context;

/**
 * Supplies the access token sent as the bearer token on every service call.
 */
public interface TokenProvider {
    /**
     * Called on the thread making the call; may block. Null means no token is available.
     */
    String getAccessTokenBlocking(Context context);
}
