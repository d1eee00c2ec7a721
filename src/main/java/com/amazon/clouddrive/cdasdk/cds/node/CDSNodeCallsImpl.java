/*
 * Implements node listing and creation over the node Retrofit binding, through the shared CDS call
 * util.
 */
package com.amazon.clouddrive.cdasdk.cds.node;

import com.amazon.clouddrive.cdasdk.cds.CDSCallUtil;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.cds.common.EditableNodeInfo;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class CDSNodeCallsImpl implements CDSNodeCalls {
    private final CDSCallUtil<CloudDriveRequest> callUtil;
    private final CDSNodeRetrofitBinding retrofitBinding;

    public CDSNodeCallsImpl(final CDSCallUtil<CloudDriveRequest> callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.create(CDSNodeRetrofitBinding.class);
    }

    @Override
    public Single<ListNodeResponse> listNodes(final ListNodeRequest request) {
        // The util's parameter map is forwarded unchanged as the GET query.
        return callUtil.createCallWithQueryParameters("listNodes", request, retrofitBinding::listNodes);
    }

    @Override
    public Single<EditableNodeInfo> postNode(final PostNodeRequest request) {
        // Read before the call is built. A null version becomes a null query value, which Retrofit
        // leaves out of the URL.
        final String resourceVersion =
                request.getResourceVersion() == null ? null : request.getResourceVersion().name();
        return callUtil.createCall("postNode", request, r -> retrofitBinding.postNode(resourceVersion, request));
    }
}
