package com.amazon.clouddrive.cdasdk.dps.settings;

import h.a.u;

import k.d0;

/**
 * Screensaver and wallpaper settings share request and response types; reads take a principal,
 * writes always target a device account.
 */
public interface DPSSettingsCalls {

    u<GetSettingsResponse> getScreensaverSettings(GetSettingsRequest request);

    u<GetSettingsResponse> getWallpaperSettings(GetSettingsRequest request);

    u<d0> putScreensaverProviderCollectionsSettings(final String deviceAccountId,
                                                    final PutProviderCollectionSettingRequest request);

    u<d0> putWallpaperProviderCollectionsSettings(final String deviceAccountId,
                                                  final PutProviderCollectionSettingRequest request);
}
