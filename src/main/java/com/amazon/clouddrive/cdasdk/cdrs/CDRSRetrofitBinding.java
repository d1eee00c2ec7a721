/*
 * Retrofit endpoints for CDRS: create, read and patch onboarding contexts, and fetch in-app
 * messages.
 */
package com.amazon.clouddrive.cdasdk.cdrs;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface CDRSRetrofitBinding {
    /**
     * The whole request object is the body, so the inherited customer id, language and application
     * id go with it.
     */
    @POST("onboarding-context")
    Single<OnboardingContextResponse> createOnboardingContext(
        @Body CreateOnboardingContextRequest requestBody);

    @GET("onboarding-context")
    Single<OnboardingContextResponse> getOnboardingContext(@QueryMap Map<String, String> requestMap);

    /**
     * The context id goes in the path, and the patch object forms the body.
     */
    @PATCH("onboarding-context/{contextId}")
    Single<OnboardingContextResponse> updateOnboardingContext(
        @Path("contextId") String contextId,
        @Body PatchOnboardingContextRequest requestBody);

    /**
     * Device and os are sent as headers, and the other parameters come from the query map.
     */
    @GET("engagement/inappmessages")
    Single<GetInAppMessagesResponse> getInAppMessages(
        @Header("x-amzn-clouddrive-source") String device,
        @Header("x-amz-clouddrive-appfriendlyname") String os,
        @QueryMap Map<String, String> requestMap);
}
