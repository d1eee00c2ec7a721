/*
 * Converts a GetAdMetadataRequest into a Request carrying its Gson-encoded JSON and the
 * GetAdMetadata operation name.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.GetAdMetadataRequest;

import com.google.gson.Gson;
import sdk.blackbird.client.core.Marshaller;
import sdk.blackbird.client.core.Request;

public class GetAdMetadataRequestMarshaller implements Marshaller<GetAdMetadataRequest> {
    private final Gson gson;

    private GetAdMetadataRequestMarshaller() {
        gson = null;
    }

    @Override
    public Request marshal(GetAdMetadataRequest getAdMetadataRequest) {
        // Stays null when no request object is given, so the Request is still built with the
        // target name but without a body.
        String body = null;
        if (getAdMetadataRequest != null) {
            body = gson.toJson(getAdMetadataRequest);
        }
        return new Request("com.amazon.adssetuservice.AdsSetuService.GetAdMetadata", body);
    }

    public GetAdMetadataRequestMarshaller(Gson gson) {
        this.gson = gson;
    }
}
