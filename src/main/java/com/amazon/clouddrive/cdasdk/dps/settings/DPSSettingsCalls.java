/*
 * Declares reads and writes of the screensaver and wallpaper provider-collection settings, each
 * returned as an RxJava Single that emits once or fails.
 */
package com.amazon.clouddrive.cdasdk.dps.settings;

import io.reactivex.Single;

import okhttp3.ResponseBody;

public interface DPSSettingsCalls {

    Single<GetSettingsResponse> getScreensaverSettings(GetSettingsRequest request);

    Single<GetSettingsResponse> getWallpaperSettings(GetSettingsRequest request);

    /**
     * Writes emit the raw ResponseBody, so callers parse any reply themselves.
     */
    Single<ResponseBody> putScreensaverProviderCollectionsSettings(final String deviceAccountId,
                                                    final PutProviderCollectionSettingRequest request);

    Single<ResponseBody> putWallpaperProviderCollectionsSettings(final String deviceAccountId,
                                                  final PutProviderCollectionSettingRequest request);
}
