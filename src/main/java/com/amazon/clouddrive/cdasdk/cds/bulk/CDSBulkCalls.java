package com.amazon.clouddrive.cdasdk.cds.bulk;

import io.reactivex.Single;

/**
 * Various calls to the bulk endpoint.
 */
public interface CDSBulkCalls {
    /**
     * Retrieves a list of nodes.
     *
     * @param bulkGetNodesRequest the bulk get node request
     * @return the bulk get nodes response
     */
    Single<BulkGetNodesResponse> bulkGetNodes(BulkGetNodesRequest bulkGetNodesRequest);

    /**
     * Retrieves a list of nodes with matching digests.
     *
     * @param bulkGetNodesByDigestRequest the bulk get node by digest request
     * @return the list of nodes
     */
    Single<BulkGetNodesByDigestResponse> bulkGetNodesByDigest(BulkGetNodesByDigestRequest
                                                                      bulkGetNodesByDigestRequest);

    /**
     * Adds or removes a child from the passed in parents.
     *
     * @param bulkAddRemoveChildRequest the bulk add remove child request
     * @return the bulk response
     */
    Single<BulkResponse> bulkAddRemoveChild(BulkAddRemoveChildRequest bulkAddRemoveChildRequest);

    /**
     * Trashes or restores a list of node
     *
     * @param bulkTrashRestoreRequest The request
     * @return the bulk response
     */
    Single<BulkResponse> bulkTrashRestore(BulkTrashRestoreRequest bulkTrashRestoreRequest);
}
