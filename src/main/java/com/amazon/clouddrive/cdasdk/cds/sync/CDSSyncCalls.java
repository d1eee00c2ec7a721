package com.amazon.clouddrive.cdasdk.cds.sync;

import io.reactivex.Single;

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
    Single<FamilyChangesResponse> getFamilyChanges(FamilyChangesRequest request);
}
