/*
 * Implements the OneLens calls by wrapping each Retrofit request in OneLensCallUtil.createCall
 * under a call name.
 */
package com.amazon.clouddrive.cdasdk.onelens;

import com.amazon.clouddrive.cdasdk.ClientConfig;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Strongly typed network calls.
 */
public class OneLensCallsImpl implements OneLensCalls {

    private final OneLensCallUtil callUtil;
    private final OneLensRetrofitBinding retrofitBinding;

    public OneLensCallsImpl(final ClientConfig config, final Retrofit retrofit) {
        // Each instance builds its own call util from the config, unlike the settings calls, which
        // receive one.
        this.callUtil = new OneLensCallUtil(config);
        this.retrofitBinding = retrofit.create(OneLensRetrofitBinding.class);
    }

    @Override
    public Single<GetContactInfoResponse> getContactInfo(GetContactInfoRequest request) {
        // The lambda reads the customer id from its argument r for the URL path.
        return callUtil.createCall("getContactInfo", request,
                r -> retrofitBinding.getContactInfo(r.getCustomerId())
        );
    }
}
