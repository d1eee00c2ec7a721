/*
 * Maps the collection-properties update to an HTTP PATCH on nodes/{id}/collectionProperties, with
 * the id in the path, the resource version as a query parameter and the body serialized.
 */
package com.amazon.clouddrive.cdasdk.cds.collection;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CDSCollectionRetrofitBinding {
    @PATCH("nodes/{id}/collectionProperties")
    Single<CollectionPropertiesResponse> updateCollectionProperties(@Path("id") String id,
            @Query("resourceVersion") String resourceVersion, @Body UpdateCollectionPropertiesRequest body);
}
