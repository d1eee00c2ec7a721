package com.amazon.ftv.screensaver.provider.stockphoto.remote;

import android.net.Uri;

public final class StockPhotoEndpoint {

    /**
     * System property holding a full base URL (for example http://127.0.0.1:8080/) that replaces
     * the photo CDN. It is read once, on the first getBaseUri call.
     */
    public static final String BASE_URL_PROPERTY = "stockphoto.baseUrl";

    private static Uri cachedUri = null;

    private static Uri buildBaseUri() {
        final String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl != null) {
            return Uri.parse(baseUrl);
        }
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
