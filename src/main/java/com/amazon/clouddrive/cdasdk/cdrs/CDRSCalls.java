package com.amazon.clouddrive.cdasdk.cdrs;

import io.reactivex.Single;

/**
 * CreateOnboardingContextRequest extends CDRSServiceCustomerRequest, so it carries customerId
 * along with the base applicationId, lang and resourceVersion. Those fields are what CDRSCallUtil
 * fills before sending. getOnboardingContext takes the customer request directly. Its fields reach
 * the service as query parameters in the binding.
 */
public interface CDRSCalls {

    /**
     * Get In App Messages for Client based on OnboardingContext and platform.
     *
     * @param {@link GetInAppMessagesRequest} request object to get In App Message for Client
     * @return {@link GetInAppMessagesResponse} response object for get In App Message for client
     */
    Single<GetInAppMessagesResponse> getInAppMessages(GetInAppMessagesRequest request);

    /**
     * Create OnboardingContext for the client.
     *
     * @param {@link CreateOnboardingContextRequest} request object to create OnboardingContext
     * @return {@link OnboardingContextResponse} response object for an OnboardingContext resource
     */
    Single<OnboardingContextResponse> createOnboardingContext(CreateOnboardingContextRequest request);

    /**
     * Get OnboardingContext given client's customerId.
     *
     * @param {@link CDRSServiceCustomerRequest} request object to get OnboardingContext
     * @return {@link OnboardingContextResponse} response object for an OnboardingContext resource
     */
    Single<OnboardingContextResponse> getOnboardingContext(CDRSServiceCustomerRequest request);

    /**
     * Update OnboardingContext.
     *
     * @param {@link PatchOnboardingContextRequest} request object to patch a given onboarding context
     * @return {@link OnboardingContextResponse} response object for an OnboardingContext resource
     */
    Single<OnboardingContextResponse> updateOnboardingContext(PatchOnboardingContextRequest request);
}
