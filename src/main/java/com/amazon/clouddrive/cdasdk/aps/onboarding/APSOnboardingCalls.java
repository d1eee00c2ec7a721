package com.amazon.clouddrive.cdasdk.aps.onboarding;

import h.a.u;

/**
 * Interface for aps onboarding API calls
 */
public interface APSOnboardingCalls {


    /**
     * Each call returns the response type declared on the retrofit binding.
     */
    u<DismissFTUEResponse> dismissFTUE(DismissFTUERequest request);

    u<GetFTUEResponse> getFTUE(GetFTUERequest request);


}
