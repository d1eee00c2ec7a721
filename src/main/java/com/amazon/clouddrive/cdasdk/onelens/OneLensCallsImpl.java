package com.amazon.clouddrive.cdasdk.onelens;

import com.amazon.clouddrive.cdasdk.ClientConfig;

import h.a.u;

import n.s;

/**
 * Strongly typed network calls.
 */
public class OneLensCallsImpl implements OneLensCalls {

    private final OneLensCallUtil callUtil;
    private final OneLensRetrofitBinding retrofitBinding;

    /**
     * Builds its own OneLensCallUtil from config instead of taking a shared one.
     */
    public OneLensCallsImpl(final ClientConfig config, final s retrofit) {
        this.callUtil = new OneLensCallUtil(config);
        this.retrofitBinding = retrofit.a(OneLensRetrofitBinding.class);
    }

    @Override
    public u<GetContactInfoResponse> getContactInfo(GetContactInfoRequest request) {
        // Only customerId from the request reaches the endpoint, as a path segment.
        return callUtil.createCall("getContactInfo", request,
                r -> retrofitBinding.getContactInfo(r.getCustomerId())
        );
    }
}
