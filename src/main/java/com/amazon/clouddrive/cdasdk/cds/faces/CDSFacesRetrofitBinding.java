/*
 * Retrofit declarations of the face-cluster endpoints, resolved against the instance's base URL;
 * each method returns an RxJava Single and sends its argument as the request body.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CDSFacesRetrofitBinding {

    @POST("cluster/faces")
    Single<BulkGetFaceForClusterResponse> bulkGetFaceCluster(@Body BulkGetFaceClusterRequest bulkGetFaceClusterRequest);

    @POST("cluster")
    Single<CreateClusterResponse> createCluster(@Body CreateClusterRequest createClusterRequest);

    @PUT("cluster/name")
    Single<RenameClusterResponse> renameCluster(@Body RenameClusterRequest renameClsuterRequest);

    /**
     * The {clusterId} placeholder is replaced by the clusterId argument before the PUT is sent.
     */
    @PUT("cluster/hero/{clusterId}")
    Single<SetFaceForClusterResponse> setFaceForCluster(@Path("clusterId") String clusterId,
                                                   @Body SetFaceForClusterRequest setFaceForClusterRequest);
}
