package com.amazon.clouddrive.cdasdk.cds.faces;

import h.a.u;

/**
 * Each method takes one request object and returns a u of the matching response type.
 */
public interface CDSFacesCalls {

    u<BulkGetFaceForClusterResponse> bulkGetFaceCluster(BulkGetFaceClusterRequest bulkGetFaceClusterRequest);

    u<CreateClusterResponse> createCluster(CreateClusterRequest createClusterRequest);

    u<RenameClusterResponse> renameCluster(RenameClusterRequest renameClsuterRequest);

    u<SetFaceForClusterResponse> setFaceForCluster(SetFaceForClusterRequest setFaceForClusterRequest);
}
