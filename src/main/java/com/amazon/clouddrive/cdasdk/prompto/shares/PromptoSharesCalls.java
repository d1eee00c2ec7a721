/*
 * Asynchronous entry point for fetching a group's share details; the returned Single gives one
 * response or an error.
 */
package com.amazon.clouddrive.cdasdk.prompto.shares;

import io.reactivex.Single;

/**
 * 
 * PromptoAPI: PromptoSharesCalls
 * 
 */
public interface PromptoSharesCalls {
    Single<com.amazon.clouddrive.cdasdk.prompto.shares.GroupShareResponse> getGroupShare(final com.amazon.clouddrive.cdasdk.prompto.common.GroupRequest getGroupShareRequest);
}
