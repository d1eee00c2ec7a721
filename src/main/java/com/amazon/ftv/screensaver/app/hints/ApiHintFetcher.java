/*
 * Adapts the callback-based HintClient to the Single that the HintFetcher interface returns. Each
 * subscription builds a new HintRequest from the given target, event type, application, limit and
 * locale, sends it, and lets a HintCallback deliver the hint list or the error to that
 * subscription's emitter.
 */
package com.amazon.ftv.screensaver.app.hints;

import app.account.DeviceInfo;
import app.hints.AlexaNameProvider;
import app.hints.HintClient;
import app.hints.HintRequest;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import java.util.List;
import java.util.Locale;

public class ApiHintFetcher implements HintFetcher {

    private final HintClient client;
    private final DeviceInfo settingsProvider;

    public ApiHintFetcher(final HintClient client, final DeviceInfo deviceSettingsProvider) {
        this.client = client;
        this.settingsProvider = deviceSettingsProvider;
    }

    @Override
    public Single<List<String>> fetchHints(final Locale locale,
                                      final String targetService, final String application,
                                      final String eventType, final int limit) {
        // Nothing is sent until the Single is subscribed, and each subscription sends its own
        // request.
        return Single.create((SingleOnSubscribe<List<String>>) emitter -> {
            final HintRequest.HintRequestBuilder builder =
                    new HintRequest.HintRequestBuilder(targetService, eventType);
            builder.setApplication(application);
            builder.setLimitType(limit);
            builder.setLocale(locale);
            if (!settingsProvider.getDeviceTypeConfig().isVoiceAllowed()) {
                // Devices without voice support get a name provider in the request
                builder.setNameProvider(new AlexaNameProvider());
            }
            final HintRequest request = builder.build();

            // The locale is passed on so the callback picks each hint's text for the same locale
            // the request asked for.
            client.getHints(request, new HintCallback(ApiHintFetcher.this, locale, emitter));
        });
    }
}
