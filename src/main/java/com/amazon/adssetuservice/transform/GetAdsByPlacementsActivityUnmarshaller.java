/*
 * Decodes replies to the GetAdsByPlacements operation. Gson turns a success body into
 * GetAdsByPlacementsResponse. An error body is parsed as JSON, and the suffix of "__type" picks
 * one of four service exceptions, with BlackbirdUnknownException for unrecognized types.
 */
package com.amazon.adssetuservice.transform;

import com.amazon.adssetuservice.AccessForbiddenException;
import com.amazon.adssetuservice.DependencyException;
import com.amazon.adssetuservice.GetAdsByPlacementsResponse;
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

public class GetAdsByPlacementsActivityUnmarshaller implements Unmarshaller {
    private final Gson gson;

    /**
     * Private no-argument constructor; only the Gson-taking constructor creates usable instances.
     */
    private GetAdsByPlacementsActivityUnmarshaller() {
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
            // Suffix tests make namespaced names work: "x#DependencyException" ends with
            // "DependencyException" and maps here. No suffix in this chain ends with another, so
            // the order of the checks does not matter.
            if (typeName.endsWith("DependencyException")) {
                return new DependencyException(message);
            }
            if (typeName.endsWith("InternalServiceException")) {
                return new InternalServiceException(message);
            }
            if (typeName.endsWith("AccessForbiddenException")) {
                return new AccessForbiddenException(message);
            }
            if (typeName.endsWith("InvalidRequestException")) {
                return new InvalidRequestException(message);
            }
            // Reached for every type name outside the four suffixes; both the name and the raw
            // body are kept.
            return new BlackbirdUnknownException(typeName, exceptionResult);
        } catch (JSONException e) {
            throw new BlackbirdServiceException(e);
        }
    }

    @Override
    public ScreensaverConfig UnmarshalOutput(String jsonResponse) throws BlackbirdServiceException {
        try {
            return gson.fromJson(jsonResponse, GetAdsByPlacementsResponse.class);
        } catch (Exception e) {
            throw new BlackbirdServiceException(e);
        }
    }

    public GetAdsByPlacementsActivityUnmarshaller(Gson gson) {
        this.gson = gson;
    }
}
