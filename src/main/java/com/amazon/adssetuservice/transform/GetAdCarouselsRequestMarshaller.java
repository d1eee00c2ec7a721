/*
 * Serializes a GetAdCarouselsRequest with the shared Gson and wraps the JSON in a Request whose
 * target is the GetAdCarousels operation name.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.GetAdCarouselsRequest;

import com.google.gson.Gson;
import sdk.blackbird.client.core.Marshaller;
import sdk.blackbird.client.core.Request;

public class GetAdCarouselsRequestMarshaller implements Marshaller<GetAdCarouselsRequest> {
    private final Gson gson;

    private GetAdCarouselsRequestMarshaller() {
        gson = null;
    }

    @Override
    public Request marshal(GetAdCarouselsRequest getAdCarouselsRequest) {
        // A null request yields a Request with a null body rather than an exception; the target
        // name is set either way.
        String body = null;
        if (getAdCarouselsRequest != null) {
            body = gson.toJson(getAdCarouselsRequest);
        }
        return new Request("com.amazon.adssetuservice.AdsSetuService.GetAdCarousels", body);
    }

    public GetAdCarouselsRequestMarshaller(Gson gson) {
        this.gson = gson;
    }
}
