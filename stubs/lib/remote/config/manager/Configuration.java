// Stand-in for the remote configuration ("Arcus") client: one read of the held configuration.
package lib.remote.config.manager;

import lib.remote.config.manager.exception.ConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class Configuration {
    private final String json;
    private final Date timestamp;

    Configuration(String json, Date timestamp) {
        this.json = json;
        this.timestamp = timestamp;
    }

    /** A fresh copy of the configuration's JSON. */
    public JSONObject getAsJsonObject() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new ConfigurationException("Stored configuration is not valid JSON", e);
        }
    }

    /** When the configuration was last synced; the epoch when it never was (callers read it unchecked). */
    public Date getTimestamp() {
        return new Date(timestamp == null ? 0L : timestamp.getTime());
    }
}
