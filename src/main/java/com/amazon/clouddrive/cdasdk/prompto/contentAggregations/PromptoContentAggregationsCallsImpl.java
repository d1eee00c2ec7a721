/*
 * Sends a group view by creating the Retrofit binding once in the constructor and passing each
 * request to PromptoCallUtil.createCall with an operation name and a lambda that performs the HTTP
 * call.
 */
package com.amazon.clouddrive.cdasdk.prompto.contentAggregations;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;
import com.amazon.clouddrive.cdasdk.prompto.groups.GroupResponse;
import com.amazon.clouddrive.cdasdk.prompto.members.MemberRequest;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class PromptoContentAggregationsCallsImpl implements PromptoContentAggregationsCalls {
    private final PromptoCallUtil callUtil;
    private final PromptoContentAggregationsRetrofitBinding retrofitBinding;

    public PromptoContentAggregationsCallsImpl(final PromptoCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        // Retrofit builds the proxy here once, so every viewGroup call reuses it.
        this.retrofitBinding = retrofit.create(PromptoContentAggregationsRetrofitBinding.class);
    }

    @Override
    public Single<GroupResponse> viewGroup(MemberRequest request) {
        return callUtil.createCall(
                "viewGroup",
                request,
                (r) -> retrofitBinding.viewGroup(request.getGroupId(), request.getMemberId(), request));
    }
}
