/*
 * Implements the cache calls by creating a Retrofit proxy of the binding once in the constructor.
 * Each request is then routed through the shared Prompto call helper.
 */
package com.amazon.clouddrive.cdasdk.prompto.cache;

import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;
import com.amazon.clouddrive.cdasdk.prompto.common.GroupRequest;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class PromptoCacheCallsImpl implements PromptoCacheCalls {
  private final PromptoCallUtil callUtil;
  private final PromptoCacheRetrofitBinding retrofitBinding;

  public PromptoCacheCallsImpl(final PromptoCallUtil callUtil, final Retrofit retrofit) {
    this.callUtil = callUtil;
    retrofitBinding = retrofit.create(PromptoCacheRetrofitBinding.class);
  }

  @Override
  public Single<CacheInfoResponse> getGroupCacheInfo(final GroupRequest request) {
    // The group id goes into the URL path, and the helper supplies the query parameter map that is
    // passed to the binding.
    return callUtil.createCallWithQueryParameters
        ("getGroupCacheInfo", request,
            params -> retrofitBinding.getGroupCacheInfo(request.getGroupId(), params));
  }
}
