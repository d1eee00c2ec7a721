/*
 * Turns an active provider id into a payload with AlexaSettingsUtil and sends it as an
 * ActiveProviderIdReport event through EventReporter, passing no result listener.
 */
package com.amazon.ftv.screensaver.app.events;

import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

public class ActiveProviderIdReporter extends EventReporter {

    private final AlexaSettingsUtil payloadBuilder;

    public ActiveProviderIdReporter(AlexaSettingsUtil payloadBuilder, ProfileTypeSource config) {
        super(config);
        this.payloadBuilder = payloadBuilder;
    }

    /**
     * The outcome shows up only in EventReporter's logs and metrics, since no listener is passed.
     */
    public void reportActiveProviderId(String activeProviderId) {
        String payload = payloadBuilder.serializeActiveProviderId(activeProviderId);
        sendEvent("ActiveProviderIdReport", payload, null);
    }
}
