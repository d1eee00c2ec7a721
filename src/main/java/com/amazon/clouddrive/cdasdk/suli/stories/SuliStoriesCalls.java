package com.amazon.clouddrive.cdasdk.suli.stories;

import io.reactivex.Single;

/**
 * The request's resource version selects the path prefix.
 */
public interface SuliStoriesCalls {
  // Retrieves a list of stories
  Single<ListStoriesResponse> listStories(ListStoriesRequest request);
}
