package com.amazon.adssetupublicwrapperservice.transform;

import com.amazon.adssetuservice.GetAdsByPlacementsRequest;

import com.google.gson.Gson;
import com.service.client.core.MarshalledRequest;
import com.service.client.core.Marshaller;

public class GetAdsByPlacementsRequestMarshaller implements Marshaller<GetAdsByPlacementsRequest> {

    private final Gson gson;

    @Override
    public MarshalledRequest marshal(GetAdsByPlacementsRequest model) {
        String payload = null;
        if (model != null) {
            payload = gson.toJson(model);
        }
        // The same operation target is sent for every request, regardless of the model.
        String target = "com.amazon.adssetupublicwrapperservice.AdsSetuPublicWrapperService.GetAdsByPlacements";

        MarshalledRequest request = new MarshalledRequest(target, payload);
        return request;
    }

    public GetAdsByPlacementsRequestMarshaller(final Gson gson) {
        this.gson = gson;
    }

    @SuppressWarnings("unused")
    private GetAdsByPlacementsRequestMarshaller() { gson = null; }
}
