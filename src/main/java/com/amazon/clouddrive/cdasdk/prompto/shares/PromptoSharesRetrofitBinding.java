package com.amazon.clouddrive.cdasdk.prompto.shares;

import h.a.u;

import java.util.Map;

import n.x.e_2;
import n.x.p;
import n.x.r;

/**
 * 
 * PromptoAPI: PromptoSharesRetrofitBinding
 * 
 */
public interface PromptoSharesRetrofitBinding {
    /**
     * The {groupId} placeholder is filled from the parameter tagged "groupId", so both names must
     * match.
     */
    @e_2("groups/{groupId}/share")
    u<com.amazon.clouddrive.cdasdk.prompto.shares.GroupShareResponse> getGroupShare(@p("groupId") String groupId,
            @r Map<String, String> parameters);
}
