/*
 * Serializes a RefreshAdsBatchRequest to JSON with the constructor-supplied Gson and tags it with
 * the batch ads refresh operation name as a Request.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.RefreshAdsBatchRequest;

import sdk.blackbird.client.core.Marshaller;
import sdk.blackbird.client.core.Request;
import com.google.gson.Gson;

public class RefreshAdsBatchRequestMarshaller implements Marshaller<RefreshAdsBatchRequest> {
    @Override
    public Request marshal(RefreshAdsBatchRequest request) {
        String payload = null;
        // A null request is not passed to Gson, so the operation is sent with a null payload.
        if (request != null) {
            payload = gson.toJson(request);
        }

        return new Request("com.amazon.adssetuservice.AdsSetuService.RefreshAdsBatch", payload);
    }

    private final Gson gson;

    private RefreshAdsBatchRequestMarshaller() {
        gson = null;
    }

    public RefreshAdsBatchRequestMarshaller(Gson gson) {
        this.gson = gson;
    }
}
