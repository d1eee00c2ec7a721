package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.GetScreenAdsRequest;

import blackbird.client.core.marshal.Marshaller;
import blackbird.client.core.marshal.ServiceRequest;
import com.google.gson.Gson;

public class GetScreenAdsRequestMarshaller implements Marshaller<GetScreenAdsRequest> {
    @Override
    public ServiceRequest marshal(GetScreenAdsRequest request) {
        String payload = null;
        // A null request sends a null payload but still names the operation.
        if (request != null) {
            payload = gson.toJson(request);
        }

        // Fixed target string naming the GetScreenAds service operation.
        return new ServiceRequest("com.amazon.adssetuservice.AdsSetuService.GetScreenAds", payload);
    }

    private final Gson gson;

    private GetScreenAdsRequestMarshaller() {
        gson = null;
    }

    public GetScreenAdsRequestMarshaller(Gson gson) {
        this.gson = gson;
    }
}
