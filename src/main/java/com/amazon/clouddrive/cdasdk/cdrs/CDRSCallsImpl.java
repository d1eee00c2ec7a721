/*
 * Maps each CDRS operation onto a call of its Retrofit binding, routed through a CDRSCallUtil
 * built from the client config. Calls made with query parameters get their parameter map from the
 * call util and forward it to the binding. The others ignore the lambda argument and pass the
 * request object itself, plus the context id for updates.
 */
package com.amazon.clouddrive.cdasdk.cdrs;

import com.amazon.clouddrive.cdasdk.ClientConfig;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Builds its own CDRSCallUtil, whose constructor only this package can reach.
 */
public class CDRSCallsImpl implements CDRSCalls {
    /**
     * Kept so that the device platform and the app name are read from the config on each
     * getInAppMessages call.
     */
    private final ClientConfig clientConfig;
    private final CDRSCallUtil callUtil;
    private final CDRSRetrofitBinding retrofitBinding;

    public CDRSCallsImpl(final ClientConfig clientConfig, final Retrofit retrofit) {
        this.clientConfig = clientConfig;
        this.callUtil = new CDRSCallUtil(clientConfig);
        this.retrofitBinding = retrofit.create(CDRSRetrofitBinding.class);
    }

    @Override
    public Single<GetInAppMessagesResponse> getInAppMessages(final GetInAppMessagesRequest request) {
        // The source header names the device platform and the friendly-name header the app.
        final String device = clientConfig.getSuliDevicePlatform() == null
                ? null : clientConfig.getSuliDevicePlatform().name();
        // device stays null when no platform is configured, which avoids calling name() on null.
        // The app name is read only when the lambda runs.
        return callUtil.createCallWithQueryParameters("getInAppMessages", request,
                params -> retrofitBinding.getInAppMessages(device, clientConfig.getAppName(), params));
    }

    @Override
    public Single<OnboardingContextResponse> createOnboardingContext(final CreateOnboardingContextRequest request) {
        return callUtil.createCall("createOnboardingContext", request,
                r -> retrofitBinding.createOnboardingContext(request));
    }

    @Override
    public Single<OnboardingContextResponse> getOnboardingContext(final CDRSServiceCustomerRequest request) {
        // The method reference forwards the parameter map unchanged; this call needs no path
        // value.
        return callUtil.createCallWithQueryParameters("getOnboardingContext", request,
                retrofitBinding::getOnboardingContext);
    }

    @Override
    public Single<OnboardingContextResponse> updateOnboardingContext(final PatchOnboardingContextRequest request) {
        // The context id is passed to the binding as its own argument, ahead of the full request.
        return callUtil.createCall("updateOnboardingContext", request,
                r -> retrofitBinding.updateOnboardingContext(request.getContextId(), request));
    }
}
