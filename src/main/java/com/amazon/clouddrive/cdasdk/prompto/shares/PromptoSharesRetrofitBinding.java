/*
 * Retrofit declaration of the GET groups/{groupId}/share endpoint; the group id is substituted
 * into the path and each map entry becomes a query parameter.
 */
package com.amazon.clouddrive.cdasdk.prompto.shares;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 
 * PromptoAPI: PromptoSharesRetrofitBinding
 * 
 */
public interface PromptoSharesRetrofitBinding {
    @GET("groups/{groupId}/share")
    Single<com.amazon.clouddrive.cdasdk.prompto.shares.GroupShareResponse> getGroupShare(@Path("groupId") String groupId,
            @QueryMap Map<String, String> parameters);
}
