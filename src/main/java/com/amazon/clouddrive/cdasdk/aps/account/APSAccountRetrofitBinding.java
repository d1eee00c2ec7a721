/*
 * Retrofit interface for the account features request; Retrofit builds its implementation from the
 * annotations. The two path segments are filled from strings, and each map entry becomes a query
 * parameter.
 */
package com.amazon.clouddrive.cdasdk.aps.account;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface APSAccountRetrofitBinding {
    /**
     * The request has no body, so everything the server receives is in this URL and its query
     * string.
     */
    @GET("{resourceVersion}/account/features/{devicePlatform}")
    Single<AccountFeaturesOutput> getAccountFeatures(@Path("resourceVersion") String resourceVersion,
                                                     @Path("devicePlatform") String devicePlatform,
                                                     @QueryMap Map<String, String> queryParameters);
}
