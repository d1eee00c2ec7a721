/*
 * Retrofit endpoint declarations for the node calls; paths are relative to the Retrofit base URL,
 * bodies go through its converter, and each QueryMap entry becomes one query parameter.
 */
package com.amazon.clouddrive.cdasdk.prompto.nodes;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PromptoNodesRetrofitBinding {
    @POST("nodes")
    Single<BatchNodeResponse> batchNode(@Body BatchNodeRequest request);

    @GET("groups/{groupId}/search/nodes")
    Single<SearchGroupNodesResponse> searchGroupNodes(@Path("groupId") String groupId,
                                           @QueryMap Map<String, String> params);

    /**
     * Retrofit rejects a null path value, so both ids must be set before the call is made.
     */
    @GET("groups/{groupId}/collection/{collectionId}/nodes")
    Single<ListGroupNodesResponse> listCollectionNodes(@Path("groupId") String groupId,
                                                           @Path("collectionId") String collectionId,
                                                           @QueryMap Map<String, String> params);
}
