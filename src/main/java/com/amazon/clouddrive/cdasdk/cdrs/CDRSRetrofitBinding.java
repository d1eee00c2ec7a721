package com.amazon.clouddrive.cdasdk.cdrs;

import h.a.u;

import java.util.Map;

import n.x.Body;
import n.x.GET;
import n.x.Header;
import n.x.PATCH;
import n.x.POST;
import n.x.Path;
import n.x.QueryMap;

public interface CDRSRetrofitBinding {
    @POST("onboarding-context")
    u<OnboardingContextResponse> createOnboardingContext(
        @Body CreateOnboardingContextRequest requestBody);

    @GET("onboarding-context")
    u<OnboardingContextResponse> getOnboardingContext(@QueryMap Map<String, String> requestMap);

    /**
     * contextId fills the path, so it must be non-null. Retrofit URL-encodes it, turning "a/b"
     * into "a%2Fb".
     */
    @PATCH("onboarding-context/{contextId}")
    u<OnboardingContextResponse> updateOnboardingContext(
        @Path("contextId") String contextId,
        @Body PatchOnboardingContextRequest requestBody);

    @GET("engagement/inappmessages")
    u<GetInAppMessagesResponse> getInAppMessages(
        @Header("x-amzn-clouddrive-source") String device,
        @Header("x-amz-clouddrive-appfriendlyname") String os,
        @QueryMap Map<String, String> requestMap);
}
