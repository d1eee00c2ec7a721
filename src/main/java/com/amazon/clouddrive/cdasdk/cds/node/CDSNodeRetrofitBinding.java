/*
 * Retrofit interface for the nodes endpoint: GET lists nodes using a query map, and POST creates
 * one from a serialized body.
 */
package com.amazon.clouddrive.cdasdk.cds.node;

import com.amazon.clouddrive.cdasdk.cds.common.EditableNodeInfo;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CDSNodeRetrofitBinding {
    @GET("nodes")
    Single<ListNodeResponse> listNodes(@QueryMap Map<String, String> queryParameters);

    /**
     * resourceVersion goes in the query string, not the body; a null value drops the parameter.
     */
    @POST("nodes")
    Single<EditableNodeInfo> postNode(@Query("resourceVersion") String resourceVersion,
                                      @Body PostNodeRequest request);
}
