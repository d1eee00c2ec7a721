package com.amazon.clouddrive.cdasdk.cds.bulk;

import h.a.u;

import n.x.a;
import n.x.k_2;
import n.x.l_2;
import n.x.p;

/**
 * Paths have no leading slash, so they resolve against the configured base URL. bulkAddRemoveChild
 * takes the parent id as a separate path argument, unlike CDSBulkCalls, so callers must supply it.
 */
public interface CDSBulkRetrofitBinding {
    /**
     * Retrieves a list of nodes.
     *
     * @param bulkGetNodesRequest the bulk get node request
     * @return the bulk get nodes response
     */
    @l_2("bulk/nodes/fetch")
    u<BulkGetNodesResponse> bulkGetNodes(@a BulkGetNodesRequest bulkGetNodesRequest);

    /**
     * Retrieves a list of nodes with matching digests.
     *
     * @param bulkGetNodesByDigestRequest the bulk get node by digest request
     * @return the list of nodes
     */
    @l_2("bulk/nodeByDigest")
    u<BulkGetNodesByDigestResponse> bulkGetNodesByDigest(@a BulkGetNodesByDigestRequest
                                                                                         bulkGetNodesByDigestRequest);

    /**
     * Trashes or restores a list of node
     *
     * @param bulkTrashRestoreRequest the bulk trash/restore request
     * @return the bulk response
     */
    @k_2("trash")
    u<BulkResponse> bulkTrashRestore(@a BulkTrashRestoreRequest bulkTrashRestoreRequest);

    /**
     * Adds or removes a child from the passed in parents.
     * @param parentId the node id used in the path
     * @param bulkAddRemoveChildRequest the bulk add remove child request
     * @return the bulk response
     */
    @k_2("nodes/{id}/children")
    u<BulkResponse> bulkAddRemoveChild(@p("id") String parentId,
            @a BulkAddRemoveChildRequest bulkAddRemoveChildRequest);
}
