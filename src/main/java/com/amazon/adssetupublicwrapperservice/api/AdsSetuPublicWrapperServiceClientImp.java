/*
 * Implements the placement ad client on top of the Blackbird client base class. Both calls wrap
 * one shared Gson instance in a new request marshaller and response unmarshaller. They then pass
 * these, with the request, to the inherited invoke or invokeAsync.
 */
package com.amazon.adssetupublicwrapperservice.api;

import com.amazon.adssetupublicwrapperservice.transform.GetAdsByPlacementsActivityUnmarshaller;
import com.amazon.adssetupublicwrapperservice.transform.GetAdsByPlacementsRequestMarshaller;
import com.amazon.adssetuservice.GetAdsByPlacementsRequest;
import com.amazon.adssetuservice.GetAdsByPlacementsResponse;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import sdk.blackbird.client.core.ResponseCallback;
import sdk.blackbird.client.core.BlackbirdClient;
import sdk.blackbird.client.exception.BlackbirdError;
import sdk.blackbird.client.exception.BlackbirdServiceException;
import app.blob.BlobSerializer;

import java.nio.ByteBuffer;

public class AdsSetuPublicWrapperServiceClientImp extends BlackbirdClient implements AdsSetuPublicWrapperService {

    /**
     * Shared by every marshaller and unmarshaller this client creates.
     */
    private final Gson gson;

    public AdsSetuPublicWrapperServiceClientImp() {
        this(null);
    }

    /**
     * ByteBuffer fields are serialized through BlobSerializer; other types use Gson's defaults.
     */
    private Gson createDefaultGson() {
        GsonBuilder complexTypeGsonBuilder = new GsonBuilder();
        complexTypeGsonBuilder.registerTypeAdapter(ByteBuffer.class, new BlobSerializer());

        return complexTypeGsonBuilder.create();
    }

    @Override
    public GetAdsByPlacementsResponse getAdsByPlacements(GetAdsByPlacementsRequest getAdsByPlacementsRequest)
            throws BlackbirdServiceException, BlackbirdError {
        // The result is cast to the response type, and null is passed where the async call passes
        // its callback.
        return (GetAdsByPlacementsResponse) invoke(getAdsByPlacementsRequest, new GetAdsByPlacementsRequestMarshaller(gson),
                new GetAdsByPlacementsActivityUnmarshaller(gson), null);
    }

    @Override
    public void getAdsByPlacementsAsync(GetAdsByPlacementsRequest getAdsByPlacementsRequest,
                                        ResponseCallback<GetAdsByPlacementsRequest, GetAdsByPlacementsResponse> asyncHandler) {
        invokeAsync(getAdsByPlacementsRequest, new GetAdsByPlacementsRequestMarshaller(gson),
                new GetAdsByPlacementsActivityUnmarshaller(gson), asyncHandler);
    }

    /**
     * A null override, as the no-argument constructor passes, falls back to the default Gson with
     * the ByteBuffer adapter.
     */
    public AdsSetuPublicWrapperServiceClientImp(final Gson gsonOverride) {
        gson = gsonOverride == null ? createDefaultGson() : gsonOverride;
    }

}
