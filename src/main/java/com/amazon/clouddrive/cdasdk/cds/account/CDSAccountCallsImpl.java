/*
 * Implements the account calls over the account Retrofit binding, through the shared CDS call
 * util. The two reads forward the util's query parameter map to GET bindings. Setup sends the
 * request and reduces the raw response to a Completable.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.CDSCallUtil;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Retrofit;

public class CDSAccountCallsImpl implements CDSAccountCalls {
    private final CDSCallUtil<CloudDriveRequest> callUtil;
    private final CDSAccountRetrofitBinding retrofitBinding;

    public CDSAccountCallsImpl(final CDSCallUtil<CloudDriveRequest> callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.create(CDSAccountRetrofitBinding.class);
    }

    @Override
    public Single<GetEndpointResponse> getEndpoint(final GetEndpointRequest request) {
        // The util supplies the parameter map, and the method reference forwards it unchanged as
        // the GET query.
        return callUtil.createCallWithQueryParameters("getEndpoint", request, retrofitBinding::getEndpoint);
    }

    @Override
    public Single<GetQuotaResponse> getQuota(final GetQuotaRequest request) {
        return callUtil.createCallWithQueryParameters("getQuota", request, retrofitBinding::getQuota);
    }

    /**
     * A failure reaches the Completable as an error; only a successful body is closed and then
     * discarded by ignoreElement.
     */
    @Override
    public Completable setupAccount(final SetupAccountRequest request) {
        // The response body is not needed; it is closed as soon as it arrives.
        return callUtil.createCall("setupAccount", request, r -> retrofitBinding.setupAccount(request))
                .doOnSuccess(body -> body.close())
                .ignoreElement();
    }
}
