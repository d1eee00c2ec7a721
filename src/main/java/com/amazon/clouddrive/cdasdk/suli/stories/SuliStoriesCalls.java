package com.amazon.clouddrive.cdasdk.suli.stories;

import h.a.u;

/**
 * The request's resource version selects the path prefix.
 */
public interface SuliStoriesCalls {
  // Retrieves a list of stories
  u<ListStoriesResponse> listStories(ListStoriesRequest request);
}
