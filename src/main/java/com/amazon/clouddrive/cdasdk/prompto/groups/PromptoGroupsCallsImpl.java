/*
 * Implements the group calls by passing each request, an operation name and a lambda that issues
 * the Retrofit call to PromptoCallUtil.createCall, which returns the resulting Single.
 */
package com.amazon.clouddrive.cdasdk.prompto.groups;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class PromptoGroupsCallsImpl implements PromptoGroupsCalls {
    private final PromptoCallUtil callUtil;
    private final PromptoGroupsRetrofitBinding retrofitBinding;

    public PromptoGroupsCallsImpl(final PromptoCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        // Retrofit generates the binding once per instance from its annotations.
        this.retrofitBinding = retrofit.create(PromptoGroupsRetrofitBinding.class);
    }

    @Override
    public Single<GroupResponse> createGroup(final CreateGroupRequest request) {
        return callUtil.createCall("createGroup", request, r -> retrofitBinding.createGroup(request));
    }
}
