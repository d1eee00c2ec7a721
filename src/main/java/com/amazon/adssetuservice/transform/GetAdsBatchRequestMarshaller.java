/*
 * Encodes a GetAdsBatchRequest to JSON with the shared Gson and pairs it with the GetAdsBatch
 * operation name in a Request.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.GetAdsBatchRequest;

import com.google.gson.Gson;
import sdk.blackbird.client.core.Marshaller;
import sdk.blackbird.client.core.Request;

public class GetAdsBatchRequestMarshaller implements Marshaller<GetAdsBatchRequest> {
    private final Gson gson;

    private GetAdsBatchRequestMarshaller() {
        gson = null;
    }

    @Override
    public Request marshal(GetAdsBatchRequest getAdsBatchRequest) {
        // Left null for a null request; the Request is still created with its target name.
        String body = null;
        if (getAdsBatchRequest != null) {
            body = gson.toJson(getAdsBatchRequest);
        }
        return new Request("com.amazon.adssetuservice.AdsSetuService.GetAdsBatch", body);
    }

    public GetAdsBatchRequestMarshaller(Gson gson) {
        this.gson = gson;
    }
}
