/*
 * Retrofit endpoint for CDDS downloads: a GET on nodes/{id}/content, with the id as a path
 * segment.
 */
package com.amazon.clouddrive.cdasdk.cdds;

import io.reactivex.Single;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

public interface CDDSRetrofitBinding {
    /**
     * Streaming stops Retrofit from buffering the whole body in memory.
     */
    @Streaming
    @GET("nodes/{id}/content")
    Single<ResponseBody> downloadNode(
        @Path("id") String id,
        @QueryMap Map<String, String> requestMap);
}
