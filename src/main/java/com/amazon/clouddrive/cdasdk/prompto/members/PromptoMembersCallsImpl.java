package com.amazon.clouddrive.cdasdk.prompto.members;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Lists group members by handing the operation name and request to PromptoCallUtil. The utility
 * supplies query parameters to a lambda that calls the Retrofit client, which the constructor
 * builds once.
 */
public class PromptoMembersCallsImpl implements PromptoMembersCalls {
    private final PromptoCallUtil callUtil;
    private final PromptoMembersRetrofitBinding retrofitBinding;

    public PromptoMembersCallsImpl(final PromptoCallUtil callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        retrofitBinding = retrofit.create(PromptoMembersRetrofitBinding.class);
    }

    @Override
    public Single<ListMembersResponse> listMembers(final ListMembersRequest listMembersRequest) {
        // Only the group id goes into the path, so other request fields reach the server only
        // through the query map callUtil supplies.
        return callUtil.createCallWithQueryParameters("listMembers", listMembersRequest,
                queryParameters -> retrofitBinding.listMembers(listMembersRequest.getGroupId(), queryParameters));
    }
}
