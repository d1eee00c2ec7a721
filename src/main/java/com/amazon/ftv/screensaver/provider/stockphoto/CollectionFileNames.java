/*
 * Builds versioned collections JSON file names: a fixed en_US default, and one from the device
 * locale read at each call, such as collections_fr_FR_v3.json for a fr_FR locale.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import java.util.Locale;

public class CollectionFileNames {
    private static final String DEFAULT_COLLECTIONS_FILE = String.format("collections_%s_v3.json", "en_US");
    String getDefaultFileName() {
        return DEFAULT_COLLECTIONS_FILE;
    }

    String getLocalizedFileName() {
        return String.format("collections_%s_v3.json", Locale.getDefault().toString());
    }
}
