package com.amazon.clouddrive.cdasdk.prompto.cache;

import com.amazon.clouddrive.cdasdk.prompto.common.GroupRequest;

import h.a.u;

public interface PromptoCacheCalls {
  /**
   * Reads cache version info for the group named in the request.
   */
  u<CacheInfoResponse> getGroupCacheInfo(GroupRequest request);
}
