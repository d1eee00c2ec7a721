package com.amazon.clouddrive.cdasdk.onelens;

import io.reactivex.Single;

/**
 * Interface for all OneLens API calls.
 */
public interface OneLensCalls {

    /**
     * Looks up contact details for one customer id.
     */
    Single<GetContactInfoResponse> getContactInfo(final GetContactInfoRequest request);
}
