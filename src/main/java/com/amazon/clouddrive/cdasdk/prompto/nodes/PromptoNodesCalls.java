package com.amazon.clouddrive.cdasdk.prompto.nodes;

import io.reactivex.Single;

/**
 * Node calls for Prompto. PromptoNodesCallsImpl builds each call through the shared call
 * utilities.
 */
public interface PromptoNodesCalls {

    /**
     * Batch operation for nodes
     * @param request The parameters and body for the request.
     * @return the BatchNodeResponse.
     */
    Single<BatchNodeResponse> batchNode(BatchNodeRequest request);

    /**
     * Searches the nodes in a group.
     * @param request The parameters for the request.
     * @return the SearchGroupNodesResponse.
     */
    Single<SearchGroupNodesResponse> searchGroupNodes(SearchGroupNodesRequest request);

    /**
     * Lists the nodes in the specified collection. This API is paginated.
     * @param request The parameters for the request.
     * @return the ListGroupNodesResponse.
     */
    Single<ListGroupNodesResponse> listCollectionNodes(ListCollectionNodesRequest request);

}
