/*
 * Declares three account operations; two answer with a parsed response.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Calls about the customer's account.
 */
public interface CDSAccountCalls {
    Single<GetEndpointResponse> getEndpoint(GetEndpointRequest request);

    Single<GetQuotaResponse> getQuota(GetQuotaRequest request);

    /**
     * Completes without a value, so callers learn only success or failure.
     */
    Completable setupAccount(SetupAccountRequest request);
}
