/*
 * Retrofit declaration of the group view endpoint, a POST answered by a single GroupResponse.
 */
package com.amazon.clouddrive.cdasdk.prompto.contentAggregations;

import com.amazon.clouddrive.cdasdk.prompto.groups.GroupResponse;
import com.amazon.clouddrive.cdasdk.prompto.members.MemberRequest;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PromptoContentAggregationsRetrofitBinding {
    /**
     * Both ids fill path segments, which Retrofit URL-encodes by default; the member request is
     * serialized as the JSON body.
     */
    @POST("groups/{groupId}/members/{memberId}/views")
    Single<GroupResponse> viewGroup(
            @Path("groupId") final String groupId,
            @Path("memberId") final String memberId,
            @Body MemberRequest memberRequest);
}
