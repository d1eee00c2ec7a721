package com.amazon.clouddrive.cdasdk.prompto.memberPreferences;

import com.amazon.clouddrive.cdasdk.prompto.members.MemberRequest;

import h.a.u;

/**
 * Reads notification preferences for the group and member named in the request.
 */
public interface PromptoMemberPreferencesCalls {
    u<MemberNotificationPreferences> getMemberNotificationPreferences(final MemberRequest memberRequest);
}
