/*
 * Fetches a group's cache version info asynchronously, as a single emitted response.
 */
package com.amazon.clouddrive.cdasdk.prompto.cache;

import com.amazon.clouddrive.cdasdk.prompto.common.GroupRequest;

import io.reactivex.Single;

public interface PromptoCacheCalls {
  Single<CacheInfoResponse> getGroupCacheInfo(GroupRequest request);
}
