/*
 * Implements the face-cluster calls by handing each request to the shared CDSCallUtil, tagged with
 * an operation name, along with a function that invokes the matching method of a
 * Retrofit-generated CDSFacesRetrofitBinding proxy. The proxy is built once in the constructor and
 * reused for every call.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.amazon.clouddrive.cdasdk.cds.CDSCallUtil;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class CDSFacesCallsImpl implements CDSFacesCalls {

    private final CDSCallUtil<CloudDriveRequest> callUtil;
    private final CDSFacesRetrofitBinding cdsFacesRetrofitBinding;

    /**
     * Retrofit's create derives the HTTP method and path of each call from the annotations on
     * CDSFacesRetrofitBinding.
     */
    public CDSFacesCallsImpl(final CDSCallUtil<CloudDriveRequest> callUtil, final Retrofit retrofitInstance) {
        this.callUtil = callUtil;
        this.cdsFacesRetrofitBinding = retrofitInstance.create(CDSFacesRetrofitBinding.class);
    }

    @Override
    public Single<BulkGetFaceForClusterResponse> bulkGetFaceCluster(BulkGetFaceClusterRequest bulkGetFaceClusterRequest) {
        return callUtil.createCall("bulkGetFaceCluster", bulkGetFaceClusterRequest,
            cdsFacesRetrofitBinding::bulkGetFaceCluster);
    }

    @Override
    public Single<CreateClusterResponse> createCluster(CreateClusterRequest createClusterRequest) {
        return callUtil.createCall("createCluster", createClusterRequest,
            cdsFacesRetrofitBinding::createCluster);
    }

    @Override
    public Single<RenameClusterResponse> renameCluster(RenameClusterRequest renameClsuterRequest) {
        return callUtil.createCall("renameCluster", renameClsuterRequest,
            cdsFacesRetrofitBinding::renameCluster);
    }

    @Override
    public Single<SetFaceForClusterResponse> setFaceForCluster(SetFaceForClusterRequest setFaceForClusterRequest) {
        // The endpoint needs the cluster id as a URL path segment, so the lambda reads it from the
        // request and also sends the original request object as the body.
        return callUtil.createCall("setFaceForCluster", setFaceForClusterRequest,
            request -> cdsFacesRetrofitBinding.setFaceForCluster(request.getClusterId(), setFaceForClusterRequest));
    }
}
