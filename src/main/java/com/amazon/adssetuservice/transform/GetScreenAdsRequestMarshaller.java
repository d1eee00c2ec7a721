/*
 * Wraps a GetScreenAdsRequest as a Request for the screen ads operation, using the Gson from the
 * public constructor to produce the JSON payload.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.GetScreenAdsRequest;

import sdk.blackbird.client.core.Marshaller;
import sdk.blackbird.client.core.Request;
import com.google.gson.Gson;

public class GetScreenAdsRequestMarshaller implements Marshaller<GetScreenAdsRequest> {
    @Override
    public Request marshal(GetScreenAdsRequest request) {
        String payload = null;
        if (request != null) {
            payload = gson.toJson(request);
        }

        // The operation name is fixed; only the payload varies, and it stays null when the request
        // is null.
        return new Request("com.amazon.adssetuservice.AdsSetuService.GetScreenAds", payload);
    }

    private final Gson gson;

    private GetScreenAdsRequestMarshaller() {
        gson = null;
    }

    public GetScreenAdsRequestMarshaller(Gson gson) {
        this.gson = gson;
    }
}
