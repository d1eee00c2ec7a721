/*
 * Answers the endpoint service's pull for current state. For each requested identifier it asks
 * EndpointStateUtil for a payload built from the collection selection currently saved in
 * SettingsPreferences. Any exception discards the partial result and returns an empty map. Change
 * directives are accepted and ignored.
 */
package com.amazon.ftv.screensaver.app.endpointstate;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.endpointstate.IEndpointStateReporter;
import amazon.speech.simclient.endpointstate.callbacks.EndpointStateChangedCallback;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;
import amazon.speech.simclient.endpointstate.model.EndpointStatePayload;

import app.account.CollectionsResponse2;
import app.logging.Logger2;

import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EndpointStateReporter implements IEndpointStateReporter {
    private final Logger2 logger;
    private final SettingsPreferences settingsPreferences;
    private final EndpointStateUtil endpointStateUtil;

    public EndpointStateReporter(Logger2 logger, SettingsPreferences settingsPreferences,
                                 EndpointStateUtil endpointStateUtil) {
        this.logger = logger;
        this.settingsPreferences = settingsPreferences;
        this.endpointStateUtil = endpointStateUtil;
    }

    @Override
    public Map<EndpointStateIdentifier, EndpointStatePayload> fetchCurrentStates(List<EndpointStateIdentifier> identifiers) {
        try {
            logger.d("EndpointStateReporter", "fetchCurrentStates");
            // The map is keyed by identifier, so a repeated identifier leaves one entry.
            Map<EndpointStateIdentifier, EndpointStatePayload> map = new HashMap<>();
            for (EndpointStateIdentifier identifier : identifiers) {
                EndpointStateUtil util = endpointStateUtil;
                // The selection is read from settings again for each identifier inside the loop.
                CollectionsResponse2 collectionSelection = settingsPreferences.getSelectedCollection();
                // Unrecognized identifiers still get an entry, holding the "{}" payload that
                // EndpointStateUtil returns for them.
                map.put(identifier, util.createPayloadForIdentifier(identifier, collectionSelection));
            }
            return map;
        } catch (Exception e) {
            logger.e("EndpointStateReporter", "Error attempting to fetchCurrentStates in EndpointStateReporter");
            return new LinkedHashMap<>();
        }
    }

    /**
     * Endpoint state change directives are not handled; this does nothing.
     */
    @Override
    public void changeEndpointState(final Directive directive, final EndpointStateChangedCallback callback) {
    }
}
