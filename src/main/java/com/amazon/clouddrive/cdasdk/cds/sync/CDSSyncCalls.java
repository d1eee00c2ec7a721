package com.amazon.clouddrive.cdasdk.cds.sync;

import h.a.u;

/**
 * Interface that defines the common SDK methods for family sync.
 */
public interface CDSSyncCalls {

    /**
     * Gets the changes across nodes in a Family.
     *
     * @param request the request object
     * @return the {@link u} instance that contains the response of the request
     */
    u<FamilyChangesResponse> getFamilyChanges(FamilyChangesRequest request);
}
