/*
 * Serializes a provider's enabled flag and collections response with AlexaSettingsUtil and sends
 * the result as a ProviderCollectionsReport event through EventReporter.
 */
package com.amazon.ftv.screensaver.app.events;

import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

import app.account.CollectionsResponse2;

public class ProviderCollectionsReporter extends EventReporter {

    private final AlexaSettingsUtil payloadBuilder;

    public ProviderCollectionsReporter(AlexaSettingsUtil payloadBuilder, ProfileTypeSource config) {
        super(config);
        this.payloadBuilder = payloadBuilder;
    }

    /**
     * No listener is passed, so send failures show up only in EventReporter's logs and metrics.
     */
    public void reportProviderCollections(boolean isEnabled, CollectionsResponse2 response) {
        String payload = payloadBuilder.serializeProviderCollections(isEnabled, response);
        sendEvent("ProviderCollectionsReport", payload, null);
    }
}
