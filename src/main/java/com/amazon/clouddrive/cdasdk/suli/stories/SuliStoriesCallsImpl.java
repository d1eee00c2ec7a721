/*
 * Implements the stories listing by passing the request through SuliCallsUtil, which supplies
 * query parameters to the Retrofit binding.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.amazon.clouddrive.cdasdk.suli.SuliCallsUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class SuliStoriesCallsImpl implements SuliStoriesCalls {

  private final SuliCallsUtil callUtil;

  private final SuliStoriesCallsRetrofitBinding retrofitBinding;

  public SuliStoriesCallsImpl(final SuliCallsUtil callUtil, final Retrofit retrofit) {
    this.callUtil = callUtil;
    // Retrofit builds the binding's HTTP implementation once here, and every later call reuses it.
    this.retrofitBinding = retrofit.create(SuliStoriesCallsRetrofitBinding.class);
  }

  @Override
  public Single<ListStoriesResponse> listStories(final ListStoriesRequest request) {
    // The request's resource-version enum name fills the path segment, and the query map comes
    // from callUtil; "listStories" is the label passed along with the request.
    return callUtil.createCallWithQueryParameters(
        "listStories",
        request,
        queryParameters -> retrofitBinding.listStories(request.getResourceVersion().name(), queryParameters));
  }
}
