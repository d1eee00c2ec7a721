/*
 * Asynchronous face-cluster operations: each method takes a request body and returns an RxJava
 * Single that emits the matching response or an error.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import io.reactivex.Single;

public interface CDSFacesCalls {

    Single<BulkGetFaceForClusterResponse> bulkGetFaceCluster(BulkGetFaceClusterRequest bulkGetFaceClusterRequest);

    Single<CreateClusterResponse> createCluster(CreateClusterRequest createClusterRequest);

    Single<RenameClusterResponse> renameCluster(RenameClusterRequest renameClsuterRequest);

    Single<SetFaceForClusterResponse> setFaceForCluster(SetFaceForClusterRequest setFaceForClusterRequest);
}
