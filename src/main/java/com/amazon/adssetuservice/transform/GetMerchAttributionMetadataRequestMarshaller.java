/*
 * Builds the outgoing request for the merch attribution metadata call. The request object is
 * serialized to JSON with the Gson from the public constructor and paired with the fixed operation
 * name.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.GetMerchAttributionMetadataRequest;

import sdk.blackbird.client.core.Marshaller;
import sdk.blackbird.client.core.Request;
import com.google.gson.Gson;

public class GetMerchAttributionMetadataRequestMarshaller implements Marshaller<GetMerchAttributionMetadataRequest> {
    @Override
    public Request marshal(GetMerchAttributionMetadataRequest request) {
        String payload = null;
        // A null request is not serialized; it yields a Request whose payload is null.
        if (request != null) {
            payload = gson.toJson(request);
        }

        return new Request("com.amazon.adssetuservice.AdsSetuService.GetMerchAttributionMetadata", payload);
    }

    private final Gson gson;

    private GetMerchAttributionMetadataRequestMarshaller() {
        gson = null;
    }

    public GetMerchAttributionMetadataRequestMarshaller(Gson gson) {
        this.gson = gson;
    }
}
