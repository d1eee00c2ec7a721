/*
 * Decodes replies to the GetAds operation. Success bodies go through Gson into GetAdsResponse.
 * Error bodies are parsed as JSON and mapped by the ending of their "__type" value to
 * DependencyException, InternalServiceException, AccessForbiddenException or
 * InvalidRequestException, with BlackbirdUnknownException for anything else.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.AccessForbiddenException;
import com.amazon.adssetuservice.DependencyException;
import com.amazon.adssetuservice.GetAdsResponse;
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

public class GetAdsActivityUnmarshaller implements Unmarshaller {
    private final Gson gson;

    /**
     * Private no-argument form, so the Gson constructor is the only way to create an instance.
     */
    private GetAdsActivityUnmarshaller() {
        gson = null;
    }

    @Override
    public BlackbirdError UnmarshalException(String exceptionResult) throws BlackbirdServiceException {
        try {
            JSONObject object = new JSONObject(exceptionResult);
            String typeName = object.getString("__type");
            String message = "";
            // "message" is read only when present, so an error body holding just "__type" still
            // maps to a typed exception with an empty message.
            if (object.has("message")) {
                message = object.getString("message");
            }
            if (typeName.endsWith("DependencyException")) {
                return new DependencyException(message);
            }
            if (typeName.endsWith("InternalServiceException")) {
                return new InternalServiceException(message);
            }
            // endsWith means a type such as "a.b#AccessForbiddenException" maps here regardless of
            // its prefix.
            if (typeName.endsWith("AccessForbiddenException")) {
                return new AccessForbiddenException(message);
            }
            if (typeName.endsWith("InvalidRequestException")) {
                return new InvalidRequestException(message);
            }
            // The unknown error keeps the raw body as well as the type name, so no detail of an
            // unmapped error is lost.
            return new BlackbirdUnknownException(typeName, exceptionResult);
        } catch (JSONException e) {
            throw new BlackbirdServiceException(e);
        }
    }

    @Override
    public ScreensaverConfig UnmarshalOutput(String jsonResponse) throws BlackbirdServiceException {
        try {
            return gson.fromJson(jsonResponse, GetAdsResponse.class);
        } catch (Exception e) {
            throw new BlackbirdServiceException(e);
        }
    }

    public GetAdsActivityUnmarshaller(Gson gson) {
        this.gson = gson;
    }
}
