/*
 * Downloads node content from CDDS: a Retrofit proxy of CDDSRetrofitBinding makes the HTTP call,
 * and CDDSCallsUtil wraps it and supplies the query map.
 */
package com.amazon.clouddrive.cdasdk.cdds;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.ResponseBodyToInputStream;

import io.reactivex.Single;

import java.io.InputStream;

import retrofit2.Retrofit;

public class CDDSCallsImpl implements CDDSCalls {
    private final CDDSRetrofitBinding retrofitBinding;
    private final CDDSCallsUtil callUtil;

    public CDDSCallsImpl(final ClientConfig clientConfig, final Retrofit retrofitRootNode) {
        retrofitBinding = retrofitRootNode.create(CDDSRetrofitBinding.class);
        callUtil = new CDDSCallsUtil(clientConfig);
    }

    @Override
    public Single<InputStream> downloadNode(DownloadNodeRequest request) {
        // The node id fills the URL path, the helper's query map becomes the query parameters, and
        // the streamed body is turned into an InputStream.
        return callUtil.createCallWithQueryParameters(
            "downloadNode",
            request,
            reqParams -> retrofitBinding.downloadNode(request.getId(), reqParams).map(ResponseBodyToInputStream::toStream));
    }
}
