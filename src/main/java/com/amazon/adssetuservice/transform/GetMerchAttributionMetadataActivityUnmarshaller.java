/*
 * Converts reply bodies of the merch attribution metadata call into client objects. Error bodies
 * are read with org.json and mapped by their "__type" value to one of three service exceptions or
 * to an unknown error. Success bodies go through the Gson given to the public constructor into the
 * response class. That Gson is the only state, and only UnmarshalOutput uses it.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.DependencyException;
import com.amazon.adssetuservice.GetMerchAttributionMetadataResponse;
import com.amazon.adssetuservice.InternalServiceException;
import com.amazon.adssetuservice.InvalidRequestException;

import framework.model.core.common.ScreensaverConfig;
import sdk.blackbird.client.core.Unmarshaller;
import sdk.blackbird.client.exception.BlackbirdError;
import sdk.blackbird.client.exception.BlackbirdServiceException;
import sdk.blackbird.client.exception.BlackbirdUnknownException;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMerchAttributionMetadataActivityUnmarshaller implements Unmarshaller {

    @Override
    public BlackbirdError UnmarshalException(String payload) throws BlackbirdServiceException  {
        try {
            JSONObject jsonObject = new JSONObject(payload);
            // A body without "__type" makes getString throw a JSONException, which the catch below
            // wraps. So the type is required, while the message is optional and defaults to an
            // empty string.
            String type = jsonObject.getString("__type");
            String message = "";

            if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
            }

            // Matching by suffix lets a qualified name such as "ns#DependencyException" map the
            // same way as the bare name.
            if (type.endsWith("DependencyException")) {
                return new DependencyException(message);
            }
            else if (type.endsWith("InternalServiceException")) {
                return new InternalServiceException(message);
            }
            else if (type.endsWith("InvalidRequestException")) {
                return new InvalidRequestException(message);
            }

            return new BlackbirdUnknownException(type, payload);
        }
        catch (JSONException e) {
            throw new BlackbirdServiceException(e);
        }
    }

    @Override
    public ScreensaverConfig UnmarshalOutput(String payload) throws BlackbirdServiceException {
        try {
            return gson.fromJson(payload, GetMerchAttributionMetadataResponse.class);
        } catch (Exception e) {
            throw new BlackbirdServiceException(e);
        }
    }

    private final Gson gson;

    private GetMerchAttributionMetadataActivityUnmarshaller() {
        gson = null;
    }

    public GetMerchAttributionMetadataActivityUnmarshaller (Gson gson) {
        this.gson = gson;
    }


}
