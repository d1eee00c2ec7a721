package com.amazon.clouddrive.cdasdk.prompto.members;

import h.a.u;

import java.util.Map;

import n.x.e_2;
import n.x.p;
import n.x.r;

public interface PromptoMembersRetrofitBinding {
    /**
     * groupId fills the path; all other values travel in the map.
     */
    @e_2("groups/{groupId}/members")
    u<ListMembersResponse> listMembers(@p("groupId") String groupId, @r Map<String, String> queryParameters);
}
