package com.amazon.clouddrive.cdasdk.suli.stories;

import h.a.u;

import java.util.Map;

import n.x.e_2;
import n.x.p;
import n.x.r;

public interface SuliStoriesCallsRetrofitBinding {
  /**
   * The placeholder name must match the "resourceVersion" parameter annotation.
   */
  @e_2("{resourceVersion}/stories")
  u<ListStoriesResponse> listStories(
      @p("resourceVersion") String resourceVersion,
      @r Map<String, String> queryParameters);
}
