/*
 * Implements the thumbnail call: formats the view box and fit type as query strings, routes the
 * call through its own CDTSCallUtil and the Retrofit binding, and maps the streamed body to an
 * InputStream.
 */
package com.amazon.clouddrive.cdasdk.cdts;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.ResponseBodyToInputStream;

import java.io.InputStream;

import io.reactivex.Single;

import retrofit2.Retrofit;

public class CDTSCallsImpl implements CDTSCalls {
    private final CDTSCallUtil callUtil;
    private final CDTSRetrofitBinding retrofitBinding;

    public CDTSCallsImpl(final ClientConfig clientConfig, final Retrofit retrofit) {
        this.callUtil = new CDTSCallUtil(clientConfig);
        this.retrofitBinding = retrofit.create(CDTSRetrofitBinding.class);
    }

    @Override
    public Single<InputStream> getImageThumbnail(final ThumbnailRequest request) {
        // The view box is sent as "<width>x<height>", e.g. "1920x1080".
        final ViewBox viewBox = request.getViewBox();
        // A null view box yields a null value, so the viewBox parameter is left out of the URL.
        final String box = viewBox == null ? null : viewBox.getWidth() + "x" + viewBox.getHeight();
        // The enum constant's name goes on the wire as is, so FitType.Bound becomes "Bound".
        final String fit = request.getFitType() == null ? null : request.getFitType().name();
        return callUtil.createCall("getImageThumbnail", request,
                r -> retrofitBinding.getImageThumbnail(r.getNodeId(), box, fit, r.getOwnerId(), r.getQuality())
                        .map(ResponseBodyToInputStream::toStream));
    }
}
