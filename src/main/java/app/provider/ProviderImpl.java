/*
 * Implements the empty Provider interface with a create method declared to return a JSONObject and
 * to throw BlackbirdServiceException.
 */
package app.provider;

import sdk.blackbird.client.exception.BlackbirdServiceException;

import org.json.JSONObject;

public class ProviderImpl implements Provider {

    public JSONObject create() throws BlackbirdServiceException {
        throw null;
    }

}
