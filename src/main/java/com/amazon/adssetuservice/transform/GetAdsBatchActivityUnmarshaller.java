/*
 * Decodes replies to the GetAdsBatch operation. A success body is read by Gson as
 * GetAdsBatchResponse. An error body's "__type" suffix selects DependencyException,
 * InternalServiceException or InvalidRequestException, and any other value yields
 * BlackbirdUnknownException.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.DependencyException;
import com.amazon.adssetuservice.GetAdsBatchResponse;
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

public class GetAdsBatchActivityUnmarshaller implements Unmarshaller {
    private final Gson gson;

    /**
     * Private, so every instance is created through the constructor that receives a Gson.
     */
    private GetAdsBatchActivityUnmarshaller() {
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
            // AccessForbiddenException is not checked for this operation, so a body typed
            // "ns#AccessForbiddenException" falls through to the unknown error below.
            if (typeName.endsWith("InvalidRequestException")) {
                return new InvalidRequestException(message);
            }
            return new BlackbirdUnknownException(typeName, exceptionResult);
        } catch (JSONException e) {
            throw new BlackbirdServiceException(e);
        }
    }

    @Override
    public ScreensaverConfig UnmarshalOutput(String jsonResponse) throws BlackbirdServiceException {
        try {
            return gson.fromJson(jsonResponse, GetAdsBatchResponse.class);
        } catch (Exception e) {
            throw new BlackbirdServiceException(e);
        }
    }

    public GetAdsBatchActivityUnmarshaller(Gson gson) {
        this.gson = gson;
    }
}
