package com.amazon.clouddrive.cdasdk.prompto.members;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;

import h.a.u;

import n.s;

public class PromptoMembersCallsImpl implements PromptoMembersCalls {
    private final PromptoCallUtil callUtil;
    private final PromptoMembersRetrofitBinding retrofitBinding;

    public PromptoMembersCallsImpl(final PromptoCallUtil callUtil, final s retrofit) {
        this.callUtil = callUtil;
        retrofitBinding = retrofit.a(PromptoMembersRetrofitBinding.class);
    }

    @Override
    public u<ListMembersResponse> listMembers(final ListMembersRequest listMembersRequest) {
        // Only groupId goes into the path here; any other request field can reach the server only
        // through callUtil's query map.
        return callUtil.createCallWithQueryParameters("listMembers", listMembersRequest,
                queryParameters -> retrofitBinding.listMembers(listMembersRequest.getGroupId(), queryParameters));
    }
}
