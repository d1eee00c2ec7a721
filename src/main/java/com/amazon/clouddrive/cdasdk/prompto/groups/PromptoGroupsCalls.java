/*
 * createGroup returns a Single emitting one GroupResponse or an error.
 */
package com.amazon.clouddrive.cdasdk.prompto.groups;

import io.reactivex.Single;

public interface PromptoGroupsCalls {
    Single<GroupResponse> createGroup(CreateGroupRequest request);
}
