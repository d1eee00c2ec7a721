/*
 * Contract for fetching one group member's notification preferences asynchronously as an RxJava
 * Single, keyed by a MemberRequest.
 */
package com.amazon.clouddrive.cdasdk.prompto.memberPreferences;

import com.amazon.clouddrive.cdasdk.prompto.members.MemberRequest;

import io.reactivex.Single;

public interface PromptoMemberPreferencesCalls {
    Single<MemberNotificationPreferences> getMemberNotificationPreferences(final MemberRequest memberRequest);
}
