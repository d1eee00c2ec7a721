/*
 * Contract for the DPS collection calls, each returning a Single that emits one parsed response.
 */
package com.amazon.clouddrive.cdasdk.dps.collections;

import io.reactivex.Single;

/**
 * The customer's photo collections and their contents.
 */
public interface DPSCollectionsCalls {
    Single<ListCollectionsResponse> listCollections(ListCollectionsRequest request);

    Single<CollectionContentsResponse> getCollectionContents(GetCollectionContentsRequest request);

    /**
     * Reuses the list response shape for the lookup by id.
     */
    Single<ListCollectionsResponse> getCollectionsById(GetCollectionsByIdRequest request);
}
