package com.amazon.clouddrive.cdasdk.suli.stories;

import com.amazon.clouddrive.cdasdk.suli.SuliCallsUtil;

import h.a.u;

import n.s;

public class SuliStoriesCallsImpl implements SuliStoriesCalls {

  private final SuliCallsUtil callUtil;

  private final SuliStoriesCallsRetrofitBinding retrofitBinding;

  public SuliStoriesCallsImpl(final SuliCallsUtil callUtil, final s retrofit) {
    this.callUtil = callUtil;
    this.retrofitBinding = retrofit.a(SuliStoriesCallsRetrofitBinding.class);
  }

  @Override
  public u<ListStoriesResponse> listStories(final ListStoriesRequest request) {
    // The resource version's name() becomes the {resourceVersion} path segment, so renaming a
    // constant changes the request path. A null resource version throws when the lambda runs.
    return callUtil.createCallWithQueryParameters(
        "listStories",
        request,
        queryParameters -> retrofitBinding.listStories(request.getResourceVersion().name(), queryParameters));
  }
}
