/*
 * One search operation: find nodes within a group, answered as a Single.
 */
package com.amazon.clouddrive.cdasdk.cds.search;

import io.reactivex.Single;

public interface CDSSearchCalls {
    Single<SearchKeyResponse> searchGroupNodes(SearchGroupNodesRequest request);
}
