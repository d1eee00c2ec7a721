package com.amazon.clouddrive.cdasdk.cdds;

import h.a.u;

import java.util.Map;

import k.ResponseBody;

import n.x.GET;
import n.x.Path;
import n.x.QueryMap;
import n.x.Streaming;

/**
 * Paths have no leading slash, so Retrofit resolves them against the root's base URL.
 */
public interface CDDSRetrofitBinding {
    @Streaming
    @GET("nodes/{id}/content")
    u<ResponseBody> downloadNode(
        @Path("id") String id,
        @QueryMap Map<String, String> requestMap);
}
