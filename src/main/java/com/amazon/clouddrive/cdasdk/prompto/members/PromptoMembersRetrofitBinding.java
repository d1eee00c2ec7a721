package com.amazon.clouddrive.cdasdk.prompto.members;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit declaration of GET groups/{groupId}/members, appending each map entry as a query
 * parameter and reading the body as ListMembersResponse.
 */
public interface PromptoMembersRetrofitBinding {
    @GET("groups/{groupId}/members")
    Single<ListMembersResponse> listMembers(@Path("groupId") String groupId, @QueryMap Map<String, String> queryParameters);
}
