/*
 * Retrofit interface for the thumbnail endpoint, with the node id in the path and the rendering
 * options as query values.
 */
package com.amazon.clouddrive.cdasdk.cdts;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Paths are relative to the thumbnail base URL. Null query values are left out.
 */
public interface CDTSRetrofitBinding {
    @Streaming
    @GET("nodes/{nodeId}/thumbnail")
    Single<ResponseBody> getImageThumbnail(@Path("nodeId") String nodeId,
                                           @Query("viewBox") String viewBox,
                                           @Query("fit") String fitType,
                                           @Query("ownerId") String ownerId,
                                           @Query("quality") Integer quality);
}
