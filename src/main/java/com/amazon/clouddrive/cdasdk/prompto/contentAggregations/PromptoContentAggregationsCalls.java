/*
 * Contract for the group view call: one member request in, one group response out.
 */
package com.amazon.clouddrive.cdasdk.prompto.contentAggregations;

import com.amazon.clouddrive.cdasdk.prompto.groups.GroupResponse;
import com.amazon.clouddrive.cdasdk.prompto.members.MemberRequest;

import io.reactivex.Single;

public interface PromptoContentAggregationsCalls {
    Single<GroupResponse> viewGroup(MemberRequest request);
}
