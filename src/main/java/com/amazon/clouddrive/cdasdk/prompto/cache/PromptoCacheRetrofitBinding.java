package com.amazon.clouddrive.cdasdk.prompto.cache;

import h.a.u;

import java.util.Map;

import n.x.e_2;
import n.x.p;
import n.x.r;

public interface PromptoCacheRetrofitBinding {
  /**
   * The {groupId} placeholder pairs with the parameter named "groupId" below.
   */
  @e_2("groups/{groupId}/cache")
  u<CacheInfoResponse> getGroupCacheInfo
          (@p("groupId") String groupId,
           @r Map<String, String> queryParams);
}
