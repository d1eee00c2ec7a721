/*
 * Completes one SingleEmitter per request: on success with the wakeword text of each locale map
 * for the requested locale, and on failure with the HintException the client reported.
 */
package com.amazon.ftv.screensaver.app.hints;

import app.hints.HintClient;
import app.hints.HintException;
import app.hints.HintResponse;
import app.hints.LocaleMap;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Callback that passes the result of the hint request on to the emitter.
 */
/*package-private*/ class HintCallback implements HintClient.HintCallback {
    /*package-private*/ final Locale locale;

    /*package-private*/ final SingleEmitter callback;

    /*package-private*/ HintCallback(final ApiHintFetcher fetcher,
                                     final Locale locale,
                                     final SingleEmitter callback) {
        this.locale = locale;
        this.callback = callback;
    }

    @Override
    public void onHints(final String hintIdentifierToken, final HintResponse hintResponse) {
        // Entries keep the response's order; an empty response gives an empty list, which still
        // succeeds rather than failing.
        final List<String> hints = new ArrayList<>();
        for (final LocaleMap localeMap : hintResponse.getLocaleMaps()) {
            hints.add(localeMap.getByLocale(locale).getWakeword());
        }
        callback.onSuccess(hints);
    }

    @Override
    public void onError(final String hintIdentifierToken, final HintException e) {
        callback.onError(e);
    }
}
