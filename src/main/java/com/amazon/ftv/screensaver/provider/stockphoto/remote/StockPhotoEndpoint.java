package com.amazon.ftv.screensaver.provider.stockphoto.remote;

import android.net.Uri;

public final class StockPhotoEndpoint {

    private static Uri cachedUri = null;

    private static Uri buildBaseUri() {
        return new Uri.Builder()
                .scheme("https")
                .authority("photos-cdn.example")
                .build();
    }

    /**
     * Builds the base URI on the first call and returns that same instance afterwards.
     */
    public static Uri getBaseUri() {
        if (cachedUri == null) {
            cachedUri = buildBaseUri();
        }
        return cachedUri;
    }

}
