package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.GetMerchAttributionMetadataRequest;

import blackbird.client.core.marshal.Marshaller;
import blackbird.client.core.marshal.ServiceRequest;
import com.google.gson.Gson;

public class GetMerchAttributionMetadataRequestMarshaller implements Marshaller<GetMerchAttributionMetadataRequest> {
    @Override
    public ServiceRequest marshal(GetMerchAttributionMetadataRequest request) {
        String payload = null;
        // A null request sends a null payload but still names the operation.
        if (request != null) {
            payload = gson.toJson(request);
        }

        // Fixed target string naming the service operation this request invokes.
        return new ServiceRequest("com.amazon.adssetuservice.AdsSetuService.GetMerchAttributionMetadata", payload);
    }

    private final Gson gson;

    private GetMerchAttributionMetadataRequestMarshaller() {
        gson = null;
    }

    public GetMerchAttributionMetadataRequestMarshaller(Gson gson) {
        this.gson = gson;
    }
}
