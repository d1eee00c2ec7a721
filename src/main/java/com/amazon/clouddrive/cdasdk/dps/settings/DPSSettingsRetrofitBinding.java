/*
 * Describes the four HTTP endpoints for Retrofit, which builds a proxy from this interface at
 * runtime. Reads are addressed by principal type and id. Writes always address a deviceAccounts
 * path and send the provider collections as the body.
 */
package com.amazon.clouddrive.cdasdk.dps.settings;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DPSSettingsRetrofitBinding {

    /**
     * Retrofit URL-encodes path values by default and rejects a null one, so both ids must be set
     * before the call.
     */
    @GET("{principalType}/{principalId}/settings/screensaver/providerCollections")
    Single<GetSettingsResponse> getScreensaverSettings(@Path("principalType") String principalType, @Path("principalId") String principalId);

    @GET("{principalType}/{principalId}/settings/wallpaper/providerCollections")
    Single<GetSettingsResponse> getWallpaperSettings(@Path("principalType") String principalType, @Path("principalId") String principalId);

    @PUT("deviceAccounts/{deviceAccount}/settings/screensaver/providerCollections")
    Single<ResponseBody> putScreensaverProviderCollectionsSettings(@Path("deviceAccount") final String deviceAccountId,
                                                    @Body PutProviderCollectionSettingRequest request);

    @PUT("deviceAccounts/{deviceAccount}/settings/wallpaper/providerCollections")
    Single<ResponseBody> putWallpaperProviderCollectionsSettings(@Path("deviceAccount") final String deviceAccountId,
                                                  @Body PutProviderCollectionSettingRequest request);
}
