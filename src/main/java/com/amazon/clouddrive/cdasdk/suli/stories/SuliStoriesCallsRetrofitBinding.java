/*
 * Retrofit interface mapping the stories listing to a GET with a versioned path and free-form
 * query map.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface SuliStoriesCallsRetrofitBinding {
  /**
   * The path is relative, so it resolves against the Retrofit base URL with resourceVersion as its
   * first segment.
   */
  @GET("{resourceVersion}/stories")
  Single<ListStoriesResponse> listStories(
      @Path("resourceVersion") String resourceVersion,
      @QueryMap Map<String, String> queryParameters);
}
