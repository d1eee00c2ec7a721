/*
 * Declares the remote ad operations as pairs of methods. In each pair, a blocking method returns
 * the typed response or throws BlackbirdServiceException or BlackbirdError. The callback method
 * returns nothing and hands the outcome to a ResponseCallback. AdsSetuServiceClientImp implements
 * every pair by passing the request through an operation-specific marshaller and unmarshaller.
 */
package com.amazon.adssetuservice.api;

import com.amazon.adssetuservice.GetAdCarouselsRequest;
import com.amazon.adssetuservice.GetAdCarouselsResponse;
import com.amazon.adssetuservice.GetAdMetadataRequest;
import com.amazon.adssetuservice.GetAdMetadataResponse;
import com.amazon.adssetuservice.GetAdsBatchRequest;
import com.amazon.adssetuservice.GetAdsBatchResponse;
import com.amazon.adssetuservice.GetAdsByPlacementsRequest;
import com.amazon.adssetuservice.GetAdsByPlacementsResponse;
import com.amazon.adssetuservice.GetAdsRequest;
import com.amazon.adssetuservice.GetAdsResponse;
import com.amazon.adssetuservice.GetMerchAttributionMetadataRequest;
import com.amazon.adssetuservice.GetMerchAttributionMetadataResponse;
import com.amazon.adssetuservice.GetScreenAdsRequest;
import com.amazon.adssetuservice.GetScreenAdsResponse;
import com.amazon.adssetuservice.RefreshAdsBatchRequest;
import com.amazon.adssetuservice.RefreshAdsBatchResponse;

import sdk.blackbird.client.core.ResponseCallback;
import sdk.blackbird.client.exception.BlackbirdError;
import sdk.blackbird.client.exception.BlackbirdServiceException;

/**
 * Each operation uses one request type in two signatures, name(request) and nameAsync(request,
 * handler), so adding an operation means adding both here and both in the implementation.
 */
public interface AdsSetuService {
    /**
     * BlackbirdError is the type the unmarshallers build from a service error body.
     * BlackbirdServiceException is what they throw when a body cannot be parsed.
     */
    GetAdCarouselsResponse getAdCarousels(GetAdCarouselsRequest getAdCarouselsRequest)
            throws BlackbirdServiceException, BlackbirdError;

    /**
     * Has no return value; the response or error can reach the caller only through handler.
     */
    void getAdCarouselsAsync(GetAdCarouselsRequest getAdCarouselsRequest, ResponseCallback handler);

    GetAdMetadataResponse getAdMetadata(GetAdMetadataRequest getAdMetadataRequest)
            throws BlackbirdServiceException, BlackbirdError;

    void getAdMetadataAsync(GetAdMetadataRequest getAdMetadataRequest, ResponseCallback handler);

    GetAdsResponse getAds(GetAdsRequest getAdsRequest)
            throws BlackbirdServiceException, BlackbirdError;

    void getAdsAsync(GetAdsRequest getAdsRequest, ResponseCallback handler);

    /**
     * Same shape as getAds but with its own batch request and response types, which travel through
     * their own marshaller and unmarshaller.
     */
    GetAdsBatchResponse getAdsBatch(GetAdsBatchRequest getAdsBatchRequest)
            throws BlackbirdServiceException, BlackbirdError;

    void getAdsBatchAsync(GetAdsBatchRequest getAdsBatchRequest, ResponseCallback handler);

    GetAdsByPlacementsResponse getAdsByPlacements(GetAdsByPlacementsRequest getAdsByPlacementsRequest)
            throws BlackbirdServiceException, BlackbirdError;

    void getAdsByPlacementsAsync(GetAdsByPlacementsRequest getAdsByPlacementsRequest, ResponseCallback handler);

    GetMerchAttributionMetadataResponse getMerchAttributionMetadata(GetMerchAttributionMetadataRequest getMerchAttributionMetadataRequest)
            throws BlackbirdServiceException, BlackbirdError;

    void getMerchAttributionMetadataAsync(GetMerchAttributionMetadataRequest getMerchAttributionMetadataRequest, ResponseCallback handler);

    GetScreenAdsResponse getScreenAds(GetScreenAdsRequest getScreenAdsRequest)
            throws BlackbirdServiceException, BlackbirdError;

    void getScreenAdsAsync(GetScreenAdsRequest getScreenAdsRequest, ResponseCallback handler);

    /**
     * Declares the same two exception types as every other blocking operation, so callers can
     * handle failures the same way across the interface.
     */
    RefreshAdsBatchResponse refreshAdsBatch(RefreshAdsBatchRequest refreshAdsBatchRequest)
            throws BlackbirdServiceException, BlackbirdError;

    /**
     * The callback counterpart of refreshAdsBatch; like every async method it takes the same
     * request object as its blocking twin.
     */
    void refreshAdsBatchAsync(RefreshAdsBatchRequest refreshAdsBatchRequest, ResponseCallback handler);
}
