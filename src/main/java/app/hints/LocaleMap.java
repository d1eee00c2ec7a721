package app.hints;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps locale strings to wakewords, storing keys lowercased so lookups ignore case.
 */
public class LocaleMap {

    private Map<String, LocalizedWakeword> entries;

    LocaleMap(final String name, final Map<String, LocalizedWakeword> entries) {
        if (name == null || entries == null) {
            throw new IllegalArgumentException("Arguments cannot be null");
        }
        this.entries = new HashMap<>(entries.size());
        for (final String key : entries.keySet()) {
            // Keys that differ only by case collide, and whichever comes later in the source map's
            // iteration order wins.
            this.entries.put(key.toLowerCase(), entries.get(key));
        }
    }

    public LocalizedWakeword getByLocale(final Locale locale) {
        if (locale == null) {
            return null;
        }
        // For example, a locale printing as "en_US" looks up "en_us"; a missing key returns null.
        return entries.get(locale.toString().toLowerCase());
    }

}
