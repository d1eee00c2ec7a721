/*
 * Implements adding, listing and removing a node's children over the child Retrofit binding,
 * through the shared CDS call util. Add and remove ignore the lambda argument and pass ids and the
 * request directly. Listing forwards the util's parameter map.
 */
package com.amazon.clouddrive.cdasdk.cds.child;

import com.amazon.clouddrive.cdasdk.cds.CDSCallUtil;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.cds.common.NodeInfoResponse;
import com.amazon.clouddrive.cdasdk.cds.node.ListNodeResponse;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class CDSChildCallsImpl implements CDSChildCalls {
    private final CDSCallUtil<CloudDriveRequest> callUtil;
    private final CDSChildRetrofitBinding retrofitBinding;

    public CDSChildCallsImpl(final CDSCallUtil<CloudDriveRequest> callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.create(CDSChildRetrofitBinding.class);
    }

    @Override
    public Single<NodeInfoResponse> addChild(final AddChildRequest request) {
        // The parent and child ids are read from the request as separate arguments, parent first,
        // and the whole request is passed as well.
        return callUtil.createCall("addChild", request,
                r -> retrofitBinding.addChild(request.getParentId(), request.getChildId(), request));
    }

    @Override
    public Single<ListNodeResponse> listChildren(final ListChildrenRequest request) {
        // The node id is passed on its own, alongside the parameter map the util supplies.
        return callUtil.createCallWithQueryParameters("listChildren", request,
                params -> retrofitBinding.listChildren(request.getId(), params));
    }

    @Override
    public Single<NodeInfoResponse> removeChild(final RemoveChildRequest request) {
        // Mirrors addChild with the same argument order, parent id first, so swapping the two
        // would address the wrong relation.
        return callUtil.createCall("removeChild", request,
                r -> retrofitBinding.removeChild(request.getParentId(), request.getChildId(), request));
    }
}
