/*
 * Decodes replies to the ad metadata operation. A success body becomes a GetAdMetadataResponse
 * through the shared Gson. An error body is read as JSON and classified by the suffix of its
 * "__type" string into one of four known service exceptions or a BlackbirdUnknownException.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.AccessForbiddenException;
import com.amazon.adssetuservice.DependencyException;
import com.amazon.adssetuservice.GetAdMetadataResponse;
import com.amazon.adssetuservice.InternalServiceException;
import com.amazon.adssetuservice.InvalidRequestException;

import com.google.gson.Gson;
import framework.model.core.common.ScreensaverConfig;
import sdk.blackbird.client.core.Unmarshaller;
import sdk.blackbird.client.exception.BlackbirdError;
import sdk.blackbird.client.exception.BlackbirdServiceException;
import sdk.blackbird.client.exception.BlackbirdUnknownException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdMetadataActivityUnmarshaller implements Unmarshaller {
    private final Gson gson;

    /**
     * Private and never called from outside, so every usable instance comes from the Gson
     * constructor.
     */
    private GetAdMetadataActivityUnmarshaller() {
        gson = null;
    }

    @Override
    public BlackbirdError UnmarshalException(String exceptionResult) throws BlackbirdServiceException {
        try {
            JSONObject object = new JSONObject(exceptionResult);
            String typeName = object.getString("__type");
            String message = "";
            if (object.has("message")) {
                message = object.getString("message");
            }
            if (typeName.endsWith("DependencyException")) {
                return new DependencyException(message);
            }
            if (typeName.endsWith("InternalServiceException")) {
                return new InternalServiceException(message);
            }
            // This operation recognizes AccessForbiddenException, unlike the carousel and batch
            // unmarshallers. The four suffixes cannot overlap, so the order of the checks does not
            // change the result.
            if (typeName.endsWith("AccessForbiddenException")) {
                return new AccessForbiddenException(message);
            }
            if (typeName.endsWith("InvalidRequestException")) {
                return new InvalidRequestException(message);
            }
            // Example: "__type" "ns#ThrottlingException" matches none of the suffixes, so it comes
            // back as an unknown error holding that name and the full body.
            return new BlackbirdUnknownException(typeName, exceptionResult);
        } catch (JSONException e) {
            throw new BlackbirdServiceException(e);
        }
    }

    @Override
    public ScreensaverConfig UnmarshalOutput(String jsonResponse) throws BlackbirdServiceException {
        try {
            return gson.fromJson(jsonResponse, GetAdMetadataResponse.class);
        } catch (Exception e) {
            throw new BlackbirdServiceException(e);
        }
    }

    public GetAdMetadataActivityUnmarshaller(Gson gson) {
        this.gson = gson;
    }
}
