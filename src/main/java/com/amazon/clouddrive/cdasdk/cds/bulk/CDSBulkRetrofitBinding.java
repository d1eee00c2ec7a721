package com.amazon.clouddrive.cdasdk.cds.bulk;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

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
    @POST("bulk/nodes/fetch")
    Single<BulkGetNodesResponse> bulkGetNodes(@Body BulkGetNodesRequest bulkGetNodesRequest);

    /**
     * Retrieves a list of nodes with matching digests.
     *
     * @param bulkGetNodesByDigestRequest the bulk get node by digest request
     * @return the list of nodes
     */
    @POST("bulk/nodeByDigest")
    Single<BulkGetNodesByDigestResponse> bulkGetNodesByDigest(@Body BulkGetNodesByDigestRequest
                                                                                         bulkGetNodesByDigestRequest);

    /**
     * Trashes or restores a list of node
     *
     * @param bulkTrashRestoreRequest the bulk trash/restore request
     * @return the bulk response
     */
    @PATCH("trash")
    Single<BulkResponse> bulkTrashRestore(@Body BulkTrashRestoreRequest bulkTrashRestoreRequest);

    /**
     * Adds or removes a child from the passed in parents.
     * @param parentId the node id used in the path
     * @param bulkAddRemoveChildRequest the bulk add remove child request
     * @return the bulk response
     */
    @PATCH("nodes/{id}/children")
    Single<BulkResponse> bulkAddRemoveChild(@Path("id") String parentId,
            @Body BulkAddRemoveChildRequest bulkAddRemoveChildRequest);
}
