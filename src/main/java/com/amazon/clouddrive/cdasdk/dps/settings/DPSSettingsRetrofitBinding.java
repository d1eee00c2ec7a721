package com.amazon.clouddrive.cdasdk.dps.settings;

import h.a.u;

import k.d0;

import n.x.a;
import n.x.e_2;
import n.x.m_2;
import n.x.p;

/**
 * Each placeholder name in a path must match the name given to p on its parameter.
 */
public interface DPSSettingsRetrofitBinding {

    /**
     * Reads accept any principal type and id; writes are fixed to the deviceAccounts path, where
     * deviceAccountId fills {deviceAccount}.
     */
    @e_2("{principalType}/{principalId}/settings/screensaver/providerCollections")
    u<GetSettingsResponse> getScreensaverSettings(@p("principalType") String principalType, @p("principalId") String principalId);

    @e_2("{principalType}/{principalId}/settings/wallpaper/providerCollections")
    u<GetSettingsResponse> getWallpaperSettings(@p("principalType") String principalType, @p("principalId") String principalId);

    @m_2("deviceAccounts/{deviceAccount}/settings/screensaver/providerCollections")
    u<d0> putScreensaverProviderCollectionsSettings(@p("deviceAccount") final String deviceAccountId,
                                                    @a PutProviderCollectionSettingRequest request);

    @m_2("deviceAccounts/{deviceAccount}/settings/wallpaper/providerCollections")
    u<d0> putWallpaperProviderCollectionsSettings(@p("deviceAccount") final String deviceAccountId,
                                                  @a PutProviderCollectionSettingRequest request);
}
