package com.amazon.clouddrive.cdasdk.aps.onboarding;

import io.reactivex.Single;

/**
 * Interface for aps onboarding API calls
 */
public interface APSOnboardingCalls {


    /**
     * Each call returns the response type declared on the retrofit binding.
     */
    Single<DismissFTUEResponse> dismissFTUE(DismissFTUERequest request);

    Single<GetFTUEResponse> getFTUE(GetFTUERequest request);


}
