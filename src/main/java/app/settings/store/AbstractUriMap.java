/*
 * Base UriProvider backed by a name-to-Uri HashMap. populate builds the map with three keys on
 * DEFAULT_URI, subclasses extend it, and getUri returns null for unknown names.
 */
package app.settings.store;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

abstract class AbstractUriMap implements UriProvider {

    protected static final Uri DEFAULT_URI = Uri.parse("content://com.amazon.settings.provider.settingsproxy/settings");

    private Map<String, Uri> uriMap;

    protected Map<String, Uri> getUriMap() {
        return uriMap;
    }

    /**
     * Must run before getUri, because uriMap starts out null.
     */
    protected void populate() {
        uriMap = new HashMap<>();
        uriMap.put("device_locale", DEFAULT_URI);
        uriMap.put("earcon_wakeword", DEFAULT_URI);
        uriMap.put("earcon_end_speech", DEFAULT_URI);
    }

    @Override
    public Uri getUri(String name) {
        return uriMap.get(name);
    }
}
