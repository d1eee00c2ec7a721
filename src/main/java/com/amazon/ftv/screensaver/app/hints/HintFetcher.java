/*
 * Source of hint strings for one locale and set of request settings, delivered as a Single that
 * either succeeds with the list or fails.
 */
package com.amazon.ftv.screensaver.app.hints;

import io.reactivex.Single;

import java.util.List;
import java.util.Locale;

public interface HintFetcher {

    Single<List<String>> fetchHints(Locale locale, String targetService,
                               String serviceEntityType, String eventType,
                               int limitType);
}
