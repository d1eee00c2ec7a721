/*
 * Client contract for fetching ads for placements: either block until the response or an error
 * arrives, or hand the outcome to a callback.
 */
package com.amazon.adssetupublicwrapperservice.api;

import com.amazon.adssetuservice.GetAdsByPlacementsRequest;
import com.amazon.adssetuservice.GetAdsByPlacementsResponse;

import sdk.blackbird.client.core.ResponseCallback;
import sdk.blackbird.client.exception.BlackbirdError;
import sdk.blackbird.client.exception.BlackbirdServiceException;

public interface AdsSetuPublicWrapperService {

    GetAdsByPlacementsResponse getAdsByPlacements(GetAdsByPlacementsRequest getAdsByPlacementsRequest)
            throws BlackbirdServiceException, BlackbirdError;

    /**
     * Returns at once; the result or failure is delivered through asyncHandler.
     */
    void getAdsByPlacementsAsync(GetAdsByPlacementsRequest getAdsByPlacementsRequest,
                                 ResponseCallback<GetAdsByPlacementsRequest, GetAdsByPlacementsResponse> asyncHandler);
}
