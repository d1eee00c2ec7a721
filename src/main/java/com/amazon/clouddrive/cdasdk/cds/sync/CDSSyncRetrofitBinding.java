package com.amazon.clouddrive.cdasdk.cds.sync;

import h.a.u;

import n.x.a;
import n.x.l_2;
import n.x.q;

/**
 * The Retrofit binding declarations for access to family sync REST endpoints.
 */
public interface CDSSyncRetrofitBinding {

    /**
     * The same request fills the query parameters and the body, so both carry item count and
     * minutes.
     */
    @l_2("family/changes")
    u<FamilyChangesResponse> getFamilyChanges(@q("resourceVersion") final String resourceVersion,
            @q("requestedItemCount") final Integer requestedItemCount,
            @q("minutesFromCurrentSystemTime") final Long minutesFromSystemTime,
            @a FamilyChangesRequest request);
}
