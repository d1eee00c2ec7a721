package com.amazon.clouddrive.cdasdk.prompto.members;

import io.reactivex.Single;

/**
 * Contract for listing a group's members, returned asynchronously as an RxJava Single.
 */
public interface PromptoMembersCalls {
    Single<ListMembersResponse> listMembers(final ListMembersRequest listMembersRequest);
}
