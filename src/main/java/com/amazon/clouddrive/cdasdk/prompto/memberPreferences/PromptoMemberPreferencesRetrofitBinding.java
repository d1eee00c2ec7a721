package com.amazon.clouddrive.cdasdk.prompto.memberPreferences;

import h.a.u;

import java.util.Map;

import n.x.e_2;
import n.x.p;
import n.x.r;

public interface PromptoMemberPreferencesRetrofitBinding {

    /**
     * The placeholder names must match the strings given on the parameters.
     */
    @e_2("groups/{groupId}/members/{memberId}/preferences/notifications")
    u<MemberNotificationPreferences> getMemberNotificationPreferences(
            @p("groupId") String groupId, @p("memberId") String memberId, @r Map<String, String> queryParameters);
}
