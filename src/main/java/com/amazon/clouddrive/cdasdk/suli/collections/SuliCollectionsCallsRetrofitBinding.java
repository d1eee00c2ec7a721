/*
 * Declares two HTTP GET endpoints for Retrofit, each returning a single deserialized response
 * body.
 */
package com.amazon.clouddrive.cdasdk.suli.collections;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface SuliCollectionsCallsRetrofitBinding {

	/**
	 * The resource version fills the leading path segment, and each map entry is appended as a
	 * query parameter.
	 */
	@GET("{resourceVersion}/v2/collections/this_day_filtered")
	public Single<ListCollectionsResponse> listThisDayCollections(@Path("resourceVersion") String resourceVersion,
			@QueryMap() Map<String, String> queryParams);

	/**
	 * The collection type and id fill path segments, so Retrofit needs both to be non-null to
	 * build the URL.
	 */
	@GET("{resourceVersion}/collections/{collectionType}/{collectionId}/contents")
	public Single<GetCollectionContentsResponse> getCollectionContents(@Path("resourceVersion") String resourceVersion,
			@Path("collectionType") String collectionType, @Path("collectionId") String collectionId, @QueryMap() Map<String, String> queryParams);
}
