package com.amazon.clouddrive.cdasdk.cdds;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.ResponseBodyToInputStream;

import h.a.u;

import java.io.InputStream;

import n.Retrofit;

/**
 * Builds the CDDS binding from the shared Retrofit root and routes each call through
 * CDDSCallsUtil.
 */
public class CDDSCallsImpl implements CDDSCalls {
    private final CDDSRetrofitBinding retrofitBinding;
    private final CDDSCallsUtil callUtil;

    public CDDSCallsImpl(final ClientConfig clientConfig, final Retrofit retrofitRootNode) {
        retrofitBinding = retrofitRootNode.create(CDDSRetrofitBinding.class);
        callUtil = new CDDSCallsUtil(clientConfig);
    }

    @Override
    public u<InputStream> downloadNode(DownloadNodeRequest request) {
        // The request id becomes the {id} path segment. The reqParams map that callUtil hands the
        // lambda is sent as the query string. A null id or null map value makes Retrofit throw.
        return callUtil.createCallWithQueryParameters(
            "downloadNode",
            request,
            reqParams -> retrofitBinding.downloadNode(request.getId(), reqParams).c(ResponseBodyToInputStream::toStream));
    }
}
