package com.amazon.clouddrive.cdasdk.prompto.shares;

import h.a.u;

/**
 * 
 * PromptoAPI: PromptoSharesCalls
 * 
 */
public interface PromptoSharesCalls {
    /**
     * The request's group id selects which group's share is fetched.
     */
    u<com.amazon.clouddrive.cdasdk.prompto.shares.GroupShareResponse> getGroupShare(final com.amazon.clouddrive.cdasdk.prompto.common.GroupRequest getGroupShareRequest);
}
