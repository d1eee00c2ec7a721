package com.amazon.clouddrive.cdasdk.prompto.members;

import h.a.u;

/**
 * Lists the members of the group named in the request.
 */
public interface PromptoMembersCalls {
    u<ListMembersResponse> listMembers(final ListMembersRequest listMembersRequest);
}
