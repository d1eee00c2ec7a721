/*
 * Implements the service interface on top of BlackbirdClient. Each operation builds a request
 * marshaller and a response unmarshaller for that operation and passes them, with the request, to
 * the inherited invoke or invokeAsync. One Gson instance, fixed at construction, is shared by
 * every marshaller and unmarshaller the client creates, so its type adapters decide how every
 * request body is written and every response body is read. Blocking methods pass null where the
 * async ones pass the caller's handler, then cast the returned object to the operation's response
 * type.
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
import com.amazon.adssetuservice.transform.GetAdCarouselsActivityUnmarshaller;
import com.amazon.adssetuservice.transform.GetAdCarouselsRequestMarshaller;
import com.amazon.adssetuservice.transform.GetAdMetadataActivityUnmarshaller;
import com.amazon.adssetuservice.transform.GetAdMetadataRequestMarshaller;
import com.amazon.adssetuservice.transform.GetAdsActivityUnmarshaller;
import com.amazon.adssetuservice.transform.GetAdsBatchActivityUnmarshaller;
import com.amazon.adssetuservice.transform.GetAdsBatchRequestMarshaller;
import com.amazon.adssetuservice.transform.GetAdsByPlacementsActivityUnmarshaller;
import com.amazon.adssetuservice.transform.GetAdsByPlacementsRequestMarshaller;
import com.amazon.adssetuservice.transform.GetAdsRequestMarshaller;
import com.amazon.adssetuservice.transform.GetMerchAttributionMetadataActivityUnmarshaller;
import com.amazon.adssetuservice.transform.GetMerchAttributionMetadataRequestMarshaller;
import com.amazon.adssetuservice.transform.GetScreenAdsActivityUnmarshaller;
import com.amazon.adssetuservice.transform.GetScreenAdsRequestMarshaller;
import com.amazon.adssetuservice.transform.RefreshAdsBatchActivityUnmarshaller;
import com.amazon.adssetuservice.transform.RefreshAdsBatchRequestMarshaller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import sdk.blackbird.client.core.BlackbirdClient;
import sdk.blackbird.client.core.ResponseCallback;
import sdk.blackbird.client.exception.BlackbirdError;
import sdk.blackbird.client.exception.BlackbirdServiceException;
import app.blob.BlobSerializer;

import java.nio.ByteBuffer;

public class AdsSetuServiceClientImp extends BlackbirdClient implements AdsSetuService {
    /**
     * Shared by all operations and assigned once in the constructor, so using a different
     * serializer means building a new client.
     */
    private final Gson gson;

    /**
     * Delegates with null, so the client ends up with the default Gson that carries the ByteBuffer
     * adapter.
     */
    public AdsSetuServiceClientImp() {
        this(null);
    }

    /**
     * A null argument falls back to createDefaultGson. A supplied Gson is used as is and does not
     * get BlobSerializer added, so ByteBuffer values are then handled however that instance
     * handles them.
     */
    public AdsSetuServiceClientImp(Gson gson) {
        this.gson = gson == null ? createDefaultGson() : gson;
    }

    private Gson createDefaultGson() {
        GsonBuilder defaultGsonBuilder = new GsonBuilder();
        // Routes every ByteBuffer value through BlobSerializer instead of Gson's reflective
        // default for that class.
        defaultGsonBuilder.registerTypeAdapter(ByteBuffer.class, new BlobSerializer());
        return defaultGsonBuilder.create();
    }

    @Override
    public GetAdCarouselsResponse getAdCarousels(GetAdCarouselsRequest request) throws BlackbirdServiceException, BlackbirdError {
        // The last argument is null because the blocking path has no callback. The cast relies on
        // invoke returning what GetAdCarouselsActivityUnmarshaller decoded, so pairing this method
        // with another operation's unmarshaller would fail the cast at runtime.
        return (GetAdCarouselsResponse) invoke(
                request,
                new GetAdCarouselsRequestMarshaller(gson),
                new GetAdCarouselsActivityUnmarshaller(gson),
                null);
    }

    @Override
    public void getAdCarouselsAsync(GetAdCarouselsRequest request, ResponseCallback handler) {
        // Uses the same marshaller and unmarshaller pair as the blocking call, but forwards
        // handler and produces no value here.
        invokeAsync(
                request,
                new GetAdCarouselsRequestMarshaller(gson),
                new GetAdCarouselsActivityUnmarshaller(gson),
                handler);
    }

    @Override
    public GetAdMetadataResponse getAdMetadata(GetAdMetadataRequest request) throws BlackbirdServiceException, BlackbirdError {
        // New marshaller and unmarshaller objects are created on every call; each holds only a
        // reference to the shared Gson, so nothing carries over between calls.
        return (GetAdMetadataResponse) invoke(
                request,
                new GetAdMetadataRequestMarshaller(gson),
                new GetAdMetadataActivityUnmarshaller(gson),
                null);
    }

    @Override
    public void getAdMetadataAsync(GetAdMetadataRequest request, ResponseCallback handler) {
        // Whatever reaches handler was decoded by GetAdMetadataActivityUnmarshaller, which can map
        // AccessForbiddenException in addition to the three errors the carousel operation maps.
        invokeAsync(
                request,
                new GetAdMetadataRequestMarshaller(gson),
                new GetAdMetadataActivityUnmarshaller(gson),
                handler);
    }

    @Override
    public GetAdsResponse getAds(GetAdsRequest request) throws BlackbirdServiceException, BlackbirdError {
        // Which remote operation runs is decided by the target name inside
        // GetAdsRequestMarshaller, not by this method's name.
        return (GetAdsResponse) invoke(
                request,
                new GetAdsRequestMarshaller(gson),
                new GetAdsActivityUnmarshaller(gson),
                null);
    }

    @Override
    public void getAdsAsync(GetAdsRequest request, ResponseCallback handler) {
        // Async twin of getAds; mismatching the marshaller and unmarshaller here would send one
        // operation and decode the reply as another.
        invokeAsync(
                request,
                new GetAdsRequestMarshaller(gson),
                new GetAdsActivityUnmarshaller(gson),
                handler);
    }

    @Override
    public GetAdsBatchResponse getAdsBatch(GetAdsBatchRequest request) throws BlackbirdServiceException, BlackbirdError {
        // Differs from getAds only in the request type and the marshaller and unmarshaller pair;
        // the batch unmarshaller does not map AccessForbiddenException, so that error would come
        // back as an unknown error.
        return (GetAdsBatchResponse) invoke(
                request,
                new GetAdsBatchRequestMarshaller(gson),
                new GetAdsBatchActivityUnmarshaller(gson),
                null);
    }

    @Override
    public void getAdsBatchAsync(GetAdsBatchRequest request, ResponseCallback handler) {
        // Callback form of getAdsBatch, built from the same pair so both paths decode replies
        // identically.
        invokeAsync(
                request,
                new GetAdsBatchRequestMarshaller(gson),
                new GetAdsBatchActivityUnmarshaller(gson),
                handler);
    }

    @Override
    public GetAdsByPlacementsResponse getAdsByPlacements(GetAdsByPlacementsRequest request) throws BlackbirdServiceException, BlackbirdError {
        // The cast succeeds only if GetAdsByPlacementsActivityUnmarshaller produced the response
        // object that invoke returns.
        return (GetAdsByPlacementsResponse) invoke(
                request,
                new GetAdsByPlacementsRequestMarshaller(gson),
                new GetAdsByPlacementsActivityUnmarshaller(gson),
                null);
    }

    @Override
    public void getAdsByPlacementsAsync(GetAdsByPlacementsRequest request, ResponseCallback handler) {
        // Passes handler in the position where the blocking variant passes null.
        invokeAsync(
                request,
                new GetAdsByPlacementsRequestMarshaller(gson),
                new GetAdsByPlacementsActivityUnmarshaller(gson),
                handler);
    }

    @Override
    public GetMerchAttributionMetadataResponse getMerchAttributionMetadata(GetMerchAttributionMetadataRequest request) throws BlackbirdServiceException, BlackbirdError {
        // Follows the same invoke pattern as the other operations; its error mapping lives
        // entirely in GetMerchAttributionMetadataActivityUnmarshaller.
        return (GetMerchAttributionMetadataResponse) invoke(
                request,
                new GetMerchAttributionMetadataRequestMarshaller(gson),
                new GetMerchAttributionMetadataActivityUnmarshaller(gson),
                null);
    }

    @Override
    public void getMerchAttributionMetadataAsync(GetMerchAttributionMetadataRequest request, ResponseCallback handler) {
        // Async form of getMerchAttributionMetadata using the same marshaller and unmarshaller
        // types.
        invokeAsync(
                request,
                new GetMerchAttributionMetadataRequestMarshaller(gson),
                new GetMerchAttributionMetadataActivityUnmarshaller(gson),
                handler);
    }

    @Override
    public GetScreenAdsResponse getScreenAds(GetScreenAdsRequest request) throws BlackbirdServiceException, BlackbirdError {
        // Returns the object decoded by GetScreenAdsActivityUnmarshaller, cast to
        // GetScreenAdsResponse.
        return (GetScreenAdsResponse) invoke(
                request,
                new GetScreenAdsRequestMarshaller(gson),
                new GetScreenAdsActivityUnmarshaller(gson),
                null);
    }

    @Override
    public void getScreenAdsAsync(GetScreenAdsRequest request, ResponseCallback handler) {
        // Async form of getScreenAds; nothing is returned here.
        invokeAsync(
                request,
                new GetScreenAdsRequestMarshaller(gson),
                new GetScreenAdsActivityUnmarshaller(gson),
                handler);
    }

    @Override
    public RefreshAdsBatchResponse refreshAdsBatch(RefreshAdsBatchRequest request) throws BlackbirdServiceException, BlackbirdError {
        // The refresh operation uses its own request marshaller, so its target name is distinct
        // from the getAdsBatch one even though both deal with batches.
        return (RefreshAdsBatchResponse) invoke(
                request,
                new RefreshAdsBatchRequestMarshaller(gson),
                new RefreshAdsBatchActivityUnmarshaller(gson),
                null);
    }

    @Override
    public void refreshAdsBatchAsync(RefreshAdsBatchRequest request, ResponseCallback handler) {
        // Last async operation; like the others it only forwards handler and the operation's pair
        // to invokeAsync.
        invokeAsync(
                request,
                new RefreshAdsBatchRequestMarshaller(gson),
                new RefreshAdsBatchActivityUnmarshaller(gson),
                handler);
    }
}
