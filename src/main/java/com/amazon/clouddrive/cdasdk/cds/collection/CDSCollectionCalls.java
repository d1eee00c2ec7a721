package com.amazon.clouddrive.cdasdk.cds.collection;

import h.a.u;

public interface CDSCollectionCalls {
    /**
     * Updates the collection properties of the node whose id the request carries.
     */
    u<CollectionPropertiesResponse> updateCollectionProperties(UpdateCollectionPropertiesRequest body);
}
