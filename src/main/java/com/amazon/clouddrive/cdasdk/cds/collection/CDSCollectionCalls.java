/*
 * Declares the single reactive call that updates a collection node's properties.
 */
package com.amazon.clouddrive.cdasdk.cds.collection;

import io.reactivex.Single;

public interface CDSCollectionCalls {
    Single<CollectionPropertiesResponse> updateCollectionProperties(UpdateCollectionPropertiesRequest body);
}
