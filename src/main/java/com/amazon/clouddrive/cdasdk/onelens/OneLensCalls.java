package com.amazon.clouddrive.cdasdk.onelens;

import h.a.u;

/**
 * Interface for all OneLens API calls.
 */
public interface OneLensCalls {

    /**
     * Looks up contact details for one customer id.
     */
    u<GetContactInfoResponse> getContactInfo(final GetContactInfoRequest request);
}
