/*
 * Implements the node calls by handing each request to a call utility, which returns the Single,
 * along with a method reference or lambda that calls the matching Retrofit endpoint. Batch and
 * collection listing go through the Prompto call utility, while group search goes through the
 * CDS-typed one. The Retrofit proxy is built once in the constructor and reused by every call.
 */
package com.amazon.clouddrive.cdasdk.prompto.nodes;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.prompto.PromptoCallUtil;
import com.amazon.clouddrive.cdasdk.prompto.PromptoCustomCallUtil;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class PromptoNodesCallsImpl implements PromptoNodesCalls {

    private final PromptoCallUtil callUtil;

    private final PromptoCustomCallUtil<CloudDriveRequest> promptoCDSCallUtil;

    private final PromptoNodesRetrofitBinding retrofitBinding;

    public PromptoNodesCallsImpl(final PromptoCallUtil callUtil,
                                 final PromptoCustomCallUtil<CloudDriveRequest> promptoCDSCallUtil,
                                 final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.promptoCDSCallUtil = promptoCDSCallUtil;
        retrofitBinding = retrofit.create(PromptoNodesRetrofitBinding.class);
    }

    @Override
    public Single<BatchNodeResponse> batchNode(final BatchNodeRequest request) {
        return callUtil.createCall("batchNode", request, retrofitBinding::batchNode);
    }

    @Override
    public Single<ListGroupNodesResponse> listCollectionNodes(final ListCollectionNodesRequest request) {
        // Group and collection ids are read straight from the request into the URL path; only the
        // params map that the utility passes in becomes the query string.
        return callUtil.createCallWithQueryParameters("listCollectionNodes", request,
                (params) -> retrofitBinding.listCollectionNodes(
                        request.getGroupId(),
                        request.getCollectionId(),
                        params));
    }

    @Override
    public Single<SearchGroupNodesResponse> searchGroupNodes(final SearchGroupNodesRequest request) {
        return promptoCDSCallUtil.createCallWithQueryParameters("searchGroupNodes", request,
                (params) -> retrofitBinding.searchGroupNodes(request.getGroupId(), params));
    }

}
