package com.amazon.clouddrive.cdasdk.cds.collection;

import h.a.u;

import n.x.a;
import n.x.k_2;
import n.x.p;
import n.x.q;

public interface CDSCollectionRetrofitBinding {
    /**
     * The {id} placeholder and the "id" parameter name must stay in step.
     */
    @k_2("nodes/{id}/collectionProperties")
    u<CollectionPropertiesResponse> updateCollectionProperties(@p("id") String id,
            @q("resourceVersion") String resourceVersion, @a UpdateCollectionPropertiesRequest body);
}
