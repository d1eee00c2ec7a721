package com.amazon.clouddrive.cdasdk.aps.onboarding;

import h.a.u;

import java.util.Map;

import n.x.e_2;
import n.x.l_2;
import n.x.p;
import n.x.r;

/**
 * Retrofit interface for calls to aps onboarding endpoint
 */
public interface APSOnboardingCallsRetrofitBinding {


    /**
     * Both methods share this path template and differ only in annotation and response type.
     */
    @e_2("{resourceVersion}/experiences/ftue/model/{devicePlatform}")
    u<GetFTUEResponse> getFTUE(@p("resourceVersion") String resourceVersion,
                                                @p("devicePlatform") String devicePlatform,
                                                @r Map<String, String> queryParameters);

    /**
     * Path placeholders are filled from name() of the request's enums, so renaming a constant
     * changes the URL.
     */
    @l_2("{resourceVersion}/experiences/ftue/model/{devicePlatform}")
    u<DismissFTUEResponse> dismissFTUE(@p("resourceVersion") String resourceVersion,
                                                @p("devicePlatform") String devicePlatform,
                                                @r Map<String, String> queryParameters);

}
