/*
 * Sends the account features request through APSCallUtil, which fills the request and times the
 * call. The request goes out through a Retrofit-made implementation of the binding interface.
 */
package com.amazon.clouddrive.cdasdk.aps.account;

import com.amazon.clouddrive.cdasdk.aps.APSCallUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class APSAccountCallsImpl implements APSAccountCalls {
    private final APSCallUtil callUtil;
    private final APSAccountRetrofitBinding retrofitBinding;

    public APSAccountCallsImpl(final APSCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        // Retrofit builds the binding implementation once per instance, bound to the base URL of
        // the Retrofit passed in.
        this.retrofitBinding = retrofit.create(APSAccountRetrofitBinding.class);
    }

    @Override
    public Single<AccountFeaturesOutput> getAccountFeatures(final AccountFeaturesInput input) {
        // Version and platform are read when the call runs, after APSCallUtil has filled them.
        return callUtil.createCallWithQueryParameters("getAccountFeatures", input, qp ->
                retrofitBinding.getAccountFeatures(input.getResourceVersion().name(),
                        input.getDevicePlatform().name(), qp));
    }
}
