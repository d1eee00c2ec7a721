/*
 * Implements group node search over the search Retrofit binding, through the shared CDS call util.
 */
package com.amazon.clouddrive.cdasdk.cds.search;

import com.amazon.clouddrive.cdasdk.cds.CDSCallUtil;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class CDSSearchCallsImpl implements CDSSearchCalls {
    private final CDSCallUtil<CloudDriveRequest> callUtil;
    private final CDSSearchRetrofitBinding retrofitBinding;

    public CDSSearchCallsImpl(final CDSCallUtil<CloudDriveRequest> callUtil, final Retrofit retrofit) {
        this.callUtil = callUtil;
        this.retrofitBinding = retrofit.create(CDSSearchRetrofitBinding.class);
    }

    @Override
    public Single<SearchKeyResponse> searchGroupNodes(final SearchGroupNodesRequest request) {
        // The group id is read straight from the request for the URL path, and the util's map
        // supplies the query. A null groupId makes Retrofit reject the path value.
        return callUtil.createCallWithQueryParameters("searchGroupNodes", request,
                params -> retrofitBinding.searchGroupNodes(request.getGroupId(), params));
    }
}
