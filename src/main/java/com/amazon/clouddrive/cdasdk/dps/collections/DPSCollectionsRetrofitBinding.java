/*
 * Retrofit interface for the three collection endpoints, all GET requests whose parameters arrive
 * flattened into one query map.
 */
package com.amazon.clouddrive.cdasdk.dps.collections;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Paths are relative to the DPS base URL.
 */
public interface DPSCollectionsRetrofitBinding {
    @GET("collections")
    Single<ListCollectionsResponse> listCollections(@QueryMap Map<String, String> queryParameters);

    @GET("collections/contents")
    Single<CollectionContentsResponse> getCollectionContents(@QueryMap Map<String, String> queryParameters);

    /**
     * Returns the same response type as the plain listing.
     */
    @GET("collections/byIds")
    Single<ListCollectionsResponse> getCollectionsById(@QueryMap Map<String, String> queryParameters);
}
