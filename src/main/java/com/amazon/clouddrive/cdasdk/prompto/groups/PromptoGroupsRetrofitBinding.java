/*
 * Retrofit interface: createGroup POSTs the request as the body to the groups path.
 */
package com.amazon.clouddrive.cdasdk.prompto.groups;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PromptoGroupsRetrofitBinding {
    @POST("groups")
    Single<GroupResponse> createGroup(@Body CreateGroupRequest request);
}
