/*
 * Declares the onboarding endpoints. Retrofit implements this interface at runtime when
 * APSOnboardingCallsImpl calls create on it.
 */
package com.amazon.clouddrive.cdasdk.aps.onboarding;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface for calls to aps onboarding endpoint
 */
public interface APSOnboardingCallsRetrofitBinding {


    /**
     * The two strings fill the path placeholders, and each map entry is added as a query
     * parameter.
     */
    @GET("{resourceVersion}/experiences/ftue/model/{devicePlatform}")
    Single<GetFTUEResponse> getFTUE(@Path("resourceVersion") String resourceVersion,
                                                @Path("devicePlatform") String devicePlatform,
                                                @QueryMap Map<String, String> queryParameters);

    /**
     * Uses the same URL as getFTUE and differs only by the POST method. No request body parameter
     * is declared.
     */
    @POST("{resourceVersion}/experiences/ftue/model/{devicePlatform}")
    Single<DismissFTUEResponse> dismissFTUE(@Path("resourceVersion") String resourceVersion,
                                                @Path("devicePlatform") String devicePlatform,
                                                @QueryMap Map<String, String> queryParameters);

}
