/*
 * Retrofit interface for group search: a GET whose path carries the group id and whose query comes
 * from a map.
 */
package com.amazon.clouddrive.cdasdk.cds.search;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface CDSSearchRetrofitBinding {
    @GET("search/groups/{groupId}")
    Single<SearchKeyResponse> searchGroupNodes(@Path("groupId") String groupId,
                                               @QueryMap Map<String, String> queryParameters);
}
