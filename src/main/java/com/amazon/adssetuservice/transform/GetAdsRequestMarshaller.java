/*
 * Serializes a GetAdsRequest with the shared Gson and wraps the JSON in a Request targeting the
 * GetAds operation.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.GetAdsRequest;

import com.google.gson.Gson;
import sdk.blackbird.client.core.Marshaller;
import sdk.blackbird.client.core.Request;

public class GetAdsRequestMarshaller implements Marshaller<GetAdsRequest> {
    private final Gson gson;

    private GetAdsRequestMarshaller() {
        gson = null;
    }

    @Override
    public Request marshal(GetAdsRequest getAdsRequest) {
        // A null request produces a null body instead of failing; the Request still carries the
        // operation name.
        String body = null;
        if (getAdsRequest != null) {
            body = gson.toJson(getAdsRequest);
        }
        return new Request("com.amazon.adssetuservice.AdsSetuService.GetAds", body);
    }

    public GetAdsRequestMarshaller(Gson gson) {
        this.gson = gson;
    }
}
