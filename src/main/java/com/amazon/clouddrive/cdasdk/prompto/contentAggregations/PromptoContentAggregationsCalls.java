package com.amazon.clouddrive.cdasdk.prompto.contentAggregations;

import com.amazon.clouddrive.cdasdk.prompto.groups.GroupResponse;
import com.amazon.clouddrive.cdasdk.prompto.members.MemberRequest;

import h.a.u;

public interface PromptoContentAggregationsCalls {
    /**
     * Takes a MemberRequest whose group and member ids choose the target.
     */
    u<GroupResponse> viewGroup(MemberRequest request);
}
