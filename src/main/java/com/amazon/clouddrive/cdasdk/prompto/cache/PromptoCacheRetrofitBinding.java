/*
 * Retrofit declaration of GET groups/{groupId}/cache, taking the group id as a path segment and
 * its query parameters from a map.
 */
package com.amazon.clouddrive.cdasdk.prompto.cache;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PromptoCacheRetrofitBinding {
  @GET("groups/{groupId}/cache")
  Single<CacheInfoResponse> getGroupCacheInfo
          (@Path("groupId") String groupId,
           @QueryMap Map<String, String> queryParams);
}
