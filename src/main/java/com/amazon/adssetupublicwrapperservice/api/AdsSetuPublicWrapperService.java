package com.amazon.adssetupublicwrapperservice.api;

import com.amazon.adssetuservice.GetAdsByPlacementsRequest;
import com.amazon.adssetuservice.GetAdsByPlacementsResponse;

import com.service.client.core.AsyncHandler;
import com.service.client.errors.BlackbirdError;
import com.service.client.errors.BlackbirdServiceException;

/**
 * Exposes the GetAdsByPlacements operation in a blocking form and a callback form.
 */
public interface AdsSetuPublicWrapperService {

    GetAdsByPlacementsResponse getAdsByPlacements(GetAdsByPlacementsRequest getAdsByPlacementsRequest)
            throws BlackbirdServiceException, BlackbirdError;

    /**
     * Returns nothing; the response or error is delivered through asyncHandler.
     */
    void getAdsByPlacementsAsync(GetAdsByPlacementsRequest getAdsByPlacementsRequest,
                                 AsyncHandler<GetAdsByPlacementsRequest, GetAdsByPlacementsResponse> asyncHandler);
}
