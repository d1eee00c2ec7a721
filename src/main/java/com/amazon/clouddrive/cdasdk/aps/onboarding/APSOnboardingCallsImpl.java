/*
 * Sends the two onboarding calls through the shared APSCallUtil, which supplies a query-parameter
 * map to a lambda that calls the Retrofit binding. The name() values of the request's resource
 * version and device platform become URL path segments.
 */
package com.amazon.clouddrive.cdasdk.aps.onboarding;

import com.amazon.clouddrive.cdasdk.aps.APSCallUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Implementation of {@link APSOnboardingCalls}
 */
public class APSOnboardingCallsImpl implements APSOnboardingCalls {

    private final APSOnboardingCallsRetrofitBinding retrofitBinding;

    private final APSCallUtil callUtil;

    public APSOnboardingCallsImpl(final APSCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        // Retrofit generates the binding implementation once, and both methods reuse it.
        this.retrofitBinding = retrofit.create(APSOnboardingCallsRetrofitBinding.class);
    }


    @Override
    public Single<DismissFTUEResponse> dismissFTUE(DismissFTUERequest request) {
        // A null resource version or device platform throws when this lambda runs.
        return callUtil.createCallWithQueryParameters("dismissFTUE", request, qp ->
                retrofitBinding.dismissFTUE(request.getResourceVersion().name(),
                        request.getDevicePlatform().name(), qp));
    }

    @Override
    public Single<GetFTUEResponse> getFTUE(GetFTUERequest request) {
        return callUtil.createCallWithQueryParameters("getFTUE", request, qp ->
                retrofitBinding.getFTUE(request.getResourceVersion().name(),
                        request.getDevicePlatform().name(), qp));
    }



}
