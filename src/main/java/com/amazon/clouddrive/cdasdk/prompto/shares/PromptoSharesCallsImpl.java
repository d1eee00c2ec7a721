package com.amazon.clouddrive.cdasdk.prompto.shares;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;
import com.amazon.clouddrive.cdasdk.prompto.common.GroupRequest;

import h.a.u;

import java.util.Map;

import n.s;

/**
 * 
 * PromptoAPI: PromptoSharesCallsImpl
 * 
 */
public class PromptoSharesCallsImpl implements PromptoSharesCalls {
    private final PromptoCallUtil callUtil;
    private final PromptoSharesRetrofitBinding retrofitBinding;

    public PromptoSharesCallsImpl(PromptoCallUtil callUtil, s retrofit) {
        this.callUtil = callUtil;
        // The binding is built once here and reused for every call.
        this.retrofitBinding = retrofit.a(PromptoSharesRetrofitBinding.class);
    }

    @Override
    public u<GroupShareResponse> getGroupShare(final GroupRequest getGroupShareRequest) {
        // The group id goes into the URL path; only the map handed back by callUtil is sent as
        // query parameters.
        return callUtil.createCallWithQueryParameters("getGroupShare", getGroupShareRequest,
                (Map<String, String> decoratedQueryParameterMap) -> {
                    return retrofitBinding.getGroupShare(getGroupShareRequest.getGroupId(), decoratedQueryParameterMap);
                });
    }
}
