/*
 * Turns the raw JSON bodies returned for the ad carousels operation into Java objects. A success
 * body is decoded by Gson into GetAdCarouselsResponse. An error body is mapped by the suffix of
 * its "__type" field to one of three service exception types, or to BlackbirdUnknownException.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.DependencyException;
import com.amazon.adssetuservice.GetAdCarouselsResponse;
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

public class GetAdCarouselsActivityUnmarshaller implements Unmarshaller {
    private final Gson gson;

    /**
     * Keeps the class from being built without a Gson; only the public constructor below is usable
     * from outside.
     */
    private GetAdCarouselsActivityUnmarshaller() {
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
            if (typeName.endsWith("InvalidRequestException")) {
                return new InvalidRequestException(message);
            }
            // Any other type, including AccessForbiddenException, which this operation does not
            // map, becomes an unknown error carrying the type name and the whole raw body.
            return new BlackbirdUnknownException(typeName, exceptionResult);
        } catch (JSONException e) {
            throw new BlackbirdServiceException(e);
        }
    }

    @Override
    public ScreensaverConfig UnmarshalOutput(String jsonResponse) throws BlackbirdServiceException {
        try {
            return gson.fromJson(jsonResponse, GetAdCarouselsResponse.class);
        } catch (Exception e) {
            throw new BlackbirdServiceException(e);
        }
    }

    public GetAdCarouselsActivityUnmarshaller(Gson gson) {
        this.gson = gson;
    }
}
