/*
 * Turns service responses for the placement ad call into objects: error bodies become typed
 * exceptions, and success bodies become a response model through Gson. The Gson instance comes
 * from the client, which creates this unmarshaller for each call.
 */
package com.amazon.adssetupublicwrapperservice.transform;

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
     * Left private; gson is null here, so usable instances come from the Gson constructor.
     */
    private GetAdsByPlacementsActivityUnmarshaller() {
        gson = null;
    }

    /**
     * The body must be a JSON object with a "__type" string; "message" is optional and defaults to
     * empty. A missing type or malformed JSON is thrown as BlackbirdServiceException rather than
     * returned. For example {"__type":"ns.InvalidRequestException","message":"bad"} returns
     * InvalidRequestException("bad").
     */
    @Override
    public BlackbirdError UnmarshalException(String errorContent) throws BlackbirdServiceException {
        try {
            JSONObject errorObject = new JSONObject(errorContent);

            final String EXCEPTION_NAMESPACE = "__type";
            final String MESSAGE = "message";

            String errorName = errorObject.getString(EXCEPTION_NAMESPACE);
            String errorMessage = "";

            if (errorObject.has(MESSAGE)) {
                errorMessage = errorObject.getString(MESSAGE);
            }

            // Names are matched by suffix, so a namespace prefix on the type still matches. An
            // unmatched name returns BlackbirdUnknownException carrying the raw body.
            if (errorName.endsWith("DependencyException")) {
                // This is the service-model DependencyException imported above, not the one in the
                // wrapper package.
                return new DependencyException(errorMessage);
            } else if (errorName.endsWith("InternalServiceException")) {
                return new InternalServiceException(errorMessage);
            } else if (errorName.endsWith("AccessForbiddenException")) {
                return new AccessForbiddenException(errorMessage);
            } else if (errorName.endsWith("InvalidRequestException")) {
                return new InvalidRequestException(errorMessage);
            } else {
                return new BlackbirdUnknownException(errorName, errorContent);
            }
        } catch (JSONException e) {
            throw new BlackbirdServiceException(e);
        }
    }

    /**
     * Any failure while Gson reads the body, including malformed JSON, is wrapped in
     * BlackbirdServiceException. The declared return type is ScreensaverConfig, which the response
     * model implements.
     */
    @Override
    public ScreensaverConfig UnmarshalOutput(String responseBody) throws BlackbirdServiceException {
        try {
            GetAdsByPlacementsResponse getAdsByPlacementsResponse = gson.fromJson(responseBody, GetAdsByPlacementsResponse.class);
            return getAdsByPlacementsResponse;
        } catch (Exception e) {
            throw new BlackbirdServiceException(e);
        }
    }

    public GetAdsByPlacementsActivityUnmarshaller(final Gson gson) {
        this.gson = gson;
    }

}
