package com.amazon.clouddrive.cdasdk.cds.child;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfoResponse;
import com.amazon.clouddrive.cdasdk.cds.node.ListNodeResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface CDSChildRetrofitBinding {
    /**
     * Adds a child to an parent.
     *
     * @param parentId        the parent id
     * @param childId         the child id
     * @param addChildRequest the add child request
     * @return the add child response
     */
    @PUT("nodes/{parentId}/children/{childId}")
    Single<NodeInfoResponse> addChild(@Path("parentId") String parentId, @Path("childId") String childId,
                                                    @Body AddChildRequest addChildRequest);

    /**
     * Lists the children of an parent.
     *
     * @param id     the parent id
     * @param params the query parameters
     * @return the list children response
     */
    @GET("nodes/{id}/children")
    Single<ListNodeResponse> listChildren(@Path("id") String id, @QueryMap Map<String, String> params);

    /**
     * Removes the link between a child to an parent.
     *
     * @param parentId           the parent id
     * @param childId            the child id
     * @param removeChildRequest the remove child request
     * @return the remove child response
     */
    @HTTP(method = "DELETE", hasBody = true, path = "nodes/{parentId}/children/{childId}")
    Single<NodeInfoResponse> removeChild(@Path("parentId") String parentId, @Path("childId") String childId,
                                                       @Body RemoveChildRequest removeChildRequest);
}
