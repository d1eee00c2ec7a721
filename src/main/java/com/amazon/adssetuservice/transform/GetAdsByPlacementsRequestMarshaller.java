/*
 * Builds the Request for the GetAdsByPlacements operation: the request object serialized by the
 * shared Gson, plus that operation's target name.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.GetAdsByPlacementsRequest;

import com.google.gson.Gson;
import sdk.blackbird.client.core.Marshaller;
import sdk.blackbird.client.core.Request;

public class GetAdsByPlacementsRequestMarshaller implements Marshaller<GetAdsByPlacementsRequest> {
    private final Gson gson;

    private GetAdsByPlacementsRequestMarshaller() {
        gson = null;
    }

    @Override
    public Request marshal(GetAdsByPlacementsRequest getAdsByPlacementsRequest) {
        // Only a non-null request is serialized; for null the body stays null while the target
        // name is still attached.
        String body = null;
        if (getAdsByPlacementsRequest != null) {
            body = gson.toJson(getAdsByPlacementsRequest);
        }
        return new Request("com.amazon.adssetuservice.AdsSetuService.GetAdsByPlacements", body);
    }

    public GetAdsByPlacementsRequestMarshaller(Gson gson) {
        this.gson = gson;
    }
}
