package com.amazon.ftv.screensaver.app.hints;

import h.a.u;

import java.util.List;
import java.util.Locale;

/**
 * Supplies hint texts for a locale, capped by the given limit.
 */
public interface HintFetcher {

    u<List<String>> fetchHints(Locale locale, String targetService,
                               String serviceEntityType, String eventType,
                               int limitType);
}
