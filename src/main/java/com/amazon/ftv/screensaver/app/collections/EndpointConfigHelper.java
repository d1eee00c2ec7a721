/*
 * Resolves the account's signup country, its service endpoint configuration and a short region
 * code, caching the first two in settings. fetchEndpointConfiguration and getCountry fall back to
 * a blocking CDS getEndpoint call when nothing is cached. refreshEndpointConfiguration runs only
 * when no configuration is stored. It clears it for a missing or non-member account, and otherwise
 * fetches one, then pushes it into the client and persists it. getRegionCode reads only the stored
 * configuration and maps it to a code through a fixed table.
 */
package com.amazon.ftv.screensaver.app.collections;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.EndpointConfiguration;
import com.amazon.clouddrive.cdasdk.cds.account.GetEndpointRequest;
import com.amazon.clouddrive.cdasdk.cds.account.GetEndpointResponse;
import com.amazon.ftv.screensaver.app.photos.EndpointUtil;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.ScreensaverContext;
import app.logging.Logger2;

import com.google.common.base.Strings;

import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;

public class EndpointConfigHelper {
    /**
     * Maps a region identifier that may appear inside the metadata URL to its short region code;
     * filled once in the static block and never changed.
     */
    private static final Map<String, String> regionCodes = new HashMap<>();

    static {
        regionCodes.put("us-east-1", "NA");
        regionCodes.put("eu-west-1", "EU");
        regionCodes.put("us-west-2", "FE");
    }

    private final CDClient cdClient;
    private final SettingsPreferences settings;
    private final Logger2 logger;
    private final ScreensaverContext deviceState;

    public EndpointConfigHelper(final CDClient cdClient, final SettingsPreferences settings, final Logger2 logger, final ScreensaverContext deviceState) {
        this.cdClient = cdClient;
        this.settings = settings;
        this.logger = logger;
        this.deviceState = deviceState;
    }

    /**
     * Gets the country of the account.
     * @return country code of the country at sign-up, e.g. US
     */
    public String getCountry() {
        String country = settings.getCountryAtSignup();
        // A null or empty cached country triggers a fetch; exceptions from this call are not
        // caught here and reach the caller.
        if (Strings.isNullOrEmpty(country)) {
            final GetEndpointResponse response = cdClient.getCDSCalls().getAccountCalls().getEndpoint(new GetEndpointRequest()).blockingGet();
            country = response.getCountryAtSignup();
            // Whatever the server returns is cached, so an empty country would cause another fetch
            // on the next call.
            settings.setCountryAtSignup(country);
        }
        return country;
    }

    /**
     * @return the endpoint configuration
     */
    public EndpointConfiguration fetchEndpointConfiguration() {
        EndpointConfiguration endpointConfiguration = settings.getEndpointConfiguration();
        final String TAG = "EndpointsHelper";
        if (endpointConfiguration != null) {
            logger.d(TAG, "Cached EndpointConfiguration found");
            // A cached configuration is passed through fillMissingServices before use rather than
            // being returned exactly as stored.
            endpointConfiguration = EndpointUtil.fillMissingServices(endpointConfiguration);
        } else {
            logger.d(TAG, "Fetching EndpointConfiguration from CDS");
            try {
                final GetEndpointResponse response =
                        cdClient.getCDSCalls().getAccountCalls().getEndpoint(new GetEndpointRequest()).blockingGet();
                // Fetching the configuration also refreshes the cached signup country as a side
                // effect.
                settings.setCountryAtSignup(response.getCountryAtSignup());
                endpointConfiguration = EndpointUtil.fromResponse(response);
            } catch (final Exception e) {
                // An interrupted I/O error wrapped as the cause is logged as a warning; every
                // other failure is logged as an error, and both return null.
                if (e.getCause() instanceof InterruptedIOException) {
                    logger.w(TAG, "InterruptedIOException while attempting getEndpoints fetch. ", e);
                } else {
                    logger.e(TAG, "Error occurred while requesting endpoints.", e);
                }
                // Null means no configuration could be obtained; callers such as
                // refreshEndpointConfiguration must check for it.
                return null;
            }
        }
        return endpointConfiguration;
    }

    /**
     * Returns the region code from the metadata url in the current endpoint configuration (e.g. NA, FE, EU).
     * @return A string containing the region code for the current endpoint configuration.
     * Returns null if no match is found.
     */
    public String getRegionCode() {
        final EndpointConfiguration endpointConfiguration = settings.getEndpointConfiguration();
        if (endpointConfiguration == null) {
            logger.d("EndpointsHelper", "Endpoint configuration is null, returning null for endpoint.");
            return null;
        }

        final String metadataUrl = endpointConfiguration.getMetadataUrl();
        // The first key found as a substring of the URL decides the code; for example a URL
        // containing "eu-west-1" returns "EU". HashMap iteration order is unspecified, so keys are
        // checked in no fixed order.
        for (final String regionKey : regionCodes.keySet()) {
            if (metadataUrl.contains(regionKey)) {
                return regionCodes.get(regionKey);
            }
        }
        return null;
    }

    public void refreshEndpointConfiguration() {
        // Once a configuration is stored this returns immediately, so a new fetch happens only
        // after clearEndpointConfiguration.
        if (settings.getEndpointConfiguration() != null) {
            return;
        }
        final String owner = deviceState.getAccountId();
        // With no account id, or a non-member account, any stored configuration is removed instead
        // of fetching one.
        if (Strings.isNullOrEmpty(owner) || deviceState.isNonMember(owner)) {
            clearEndpointConfiguration();
            return;
        }

        final EndpointConfiguration config = fetchEndpointConfiguration();
        // On a failed fetch nothing is applied or saved, so the next call tries again.
        if (config != null) {
            cdClient.updateEndpointConfiguration(config);
            settings.saveEndpointConfiguration(config);
        }
    }

    public void clearEndpointConfiguration() {
        settings.clearEndpointConfiguration();
    }
}
