/*
 * Implements the settings calls by handing each one to the shared DPSCallUtil with a call name,
 * the request and a lambda that issues the matching Retrofit request. The two reads go through
 * createCallWithQueryParameters and the two writes through createCall. The lambda is where the
 * HTTP request itself is built from the binding.
 */
package com.amazon.clouddrive.cdasdk.dps.settings;

import com.amazon.clouddrive.cdasdk.dps.DPSCallUtil;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class DPSSettingsCallsImpl implements DPSSettingsCalls {

    private final DPSCallUtil callUtil;
    private final DPSSettingsRetrofitBinding retrofitBinding;

    /**
     * The binding is generated from the given Retrofit, so its relative paths resolve against that
     * instance's base URL.
     */
    public DPSSettingsCallsImpl(DPSCallUtil callUtil, Retrofit retrofit) {
        this.callUtil  = callUtil;
        this.retrofitBinding = retrofit.create(DPSSettingsRetrofitBinding.class);
    }

    @Override
    public Single<GetSettingsResponse> getScreensaverSettings(GetSettingsRequest request) {
        // Principal type and id fill the path, so type T with id 42 requests
        // T/42/settings/screensaver/providerCollections.
        return callUtil.createCallWithQueryParameters("getScreensaverSettings", request,
                r -> retrofitBinding.getScreensaverSettings(request.getPrincipalType(), request.getPrincipalId()));
    }

    @Override
    public Single<GetSettingsResponse> getWallpaperSettings(GetSettingsRequest request) {
        return callUtil.createCallWithQueryParameters("getWallpaperSettings", request,
                r -> retrofitBinding.getWallpaperSettings(request.getPrincipalType(), request.getPrincipalId()));
    }

    @Override
    public Single<ResponseBody> putScreensaverProviderCollectionsSettings(final String deviceAccountId,
                                                           final PutProviderCollectionSettingRequest request) {
        // The device account id goes in the path, and the request object becomes the PUT body.
        return callUtil.createCall("putScreensaverProviderCollectionsSettings", request,
                r -> retrofitBinding.putScreensaverProviderCollectionsSettings(deviceAccountId, request));
    }

    @Override
    public Single<ResponseBody> putWallpaperProviderCollectionsSettings(final String deviceAccountId,
                                                         final PutProviderCollectionSettingRequest request) {
        return callUtil.createCall("putWallpaperProviderCollectionsSettings", request,
                r -> retrofitBinding.putWallpaperProviderCollectionsSettings(deviceAccountId, request));
    }

}
