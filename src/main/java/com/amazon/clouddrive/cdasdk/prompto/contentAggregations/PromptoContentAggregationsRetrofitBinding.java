package com.amazon.clouddrive.cdasdk.prompto.contentAggregations;

import com.amazon.clouddrive.cdasdk.prompto.groups.GroupResponse;
import com.amazon.clouddrive.cdasdk.prompto.members.MemberRequest;

import h.a.u;

import n.x.a;
import n.x.l_2;
import n.x.p;

public interface PromptoContentAggregationsRetrofitBinding {
    /**
     * The two placeholders in this path match the groupId and memberId parameter names by name.
     */
    @l_2("groups/{groupId}/members/{memberId}/views")
    u<GroupResponse> viewGroup(
            @p("groupId") final String groupId,
            @p("memberId") final String memberId,
            @a MemberRequest memberRequest);
}
