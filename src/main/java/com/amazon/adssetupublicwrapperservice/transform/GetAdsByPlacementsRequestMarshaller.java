/*
 * Serializes a placement ad request to JSON with the caller's Gson and wraps it in a Request
 * addressed to the fixed GetAdsByPlacements operation target.
 */
package com.amazon.adssetupublicwrapperservice.transform;

import com.amazon.adssetuservice.GetAdsByPlacementsRequest;

import com.google.gson.Gson;
import sdk.blackbird.client.core.Request;
import sdk.blackbird.client.core.Marshaller;

public class GetAdsByPlacementsRequestMarshaller implements Marshaller<GetAdsByPlacementsRequest> {

    private final Gson gson;

    @Override
    public Request marshal(GetAdsByPlacementsRequest model) {
        // A null model produces a request with a null payload instead of failing.
        String payload = null;
        if (model != null) {
            payload = gson.toJson(model);
        }
        String target = "com.amazon.adssetupublicwrapperservice.AdsSetuPublicWrapperService.GetAdsByPlacements";

        Request request = new Request(target, payload);
        return request;
    }

    public GetAdsByPlacementsRequestMarshaller(final Gson gson) {
        this.gson = gson;
    }

    @SuppressWarnings("unused")
    private GetAdsByPlacementsRequestMarshaller() { gson = null; }
}
