// Stand-in for the remote configuration ("Arcus") client. There is no configuration service: each
// app config id holds the defaults the app hands it, and a sync answers at once, bringing the
// configuration a test or the start command published for that id with publish(), if any.
package lib.remote.config.manager;

import android.content.Context;

import app.arcus.ArcusSyncCallback;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RemoteConfigurationManager {
    private static final Map<String, RemoteConfigurationManager> managers = new HashMap<>();
    private static final Map<String, String> published = new HashMap<>();

    private final String appId;
    private final Attributes attributes = new Attributes();
    private String defaults;
    private String synced;
    private Date timestamp;

    private RemoteConfigurationManager(String appId) {
        this.appId = appId;
    }

    public static Builder builder(Context context, String appId) {
        return new Builder(appId);
    }

    /** The manager created for the app config id; null before createOrGet made one. */
    public static RemoteConfigurationManager forAppId(String appId) {
        synchronized (managers) {
            return managers.get(appId);
        }
    }

    /** Sets the configuration the next sync of the app config id brings; null withdraws it. */
    public static void publish(String appId, JSONObject configuration) {
        synchronized (managers) {
            if (configuration == null) {
                published.remove(appId);
            } else {
                published.put(appId, configuration.toString());
            }
        }
    }

    /** Forgets all managers and published configurations. */
    public static void reset() {
        synchronized (managers) {
            managers.clear();
            published.clear();
        }
    }

    /** The synced configuration, else the defaults; null when it holds neither. */
    public synchronized Configuration openConfiguration() {
        String json = synced != null ? synced : defaults;
        return json == null ? null : new Configuration(json, timestamp);
    }

    public Attributes openAttributes() {
        return attributes;
    }

    /** Replaces the defaults and drops the synced configuration, so the new defaults are served. */
    public synchronized void overwriteDefaults(JSONObject configuration) {
        defaults = configuration.toString();
        synced = null;
    }

    /** Answers the callback at once with the published configuration, or the held one. */
    public void sync(ArcusSyncCallback callback) {
        String fetched;
        synchronized (managers) {
            fetched = published.get(appId);
        }
        boolean modified;
        Configuration configuration;
        synchronized (this) {
            timestamp = new Date();
            modified = fetched != null && !fetched.equals(synced);
            if (modified) {
                synced = fetched;
            }
            configuration = openConfiguration();
        }
        if (modified) {
            callback.onConfigurationModified(configuration);
        } else {
            callback.onConfigurationUnmodified(configuration);
        }
    }

    public static class Builder {
        private final String appId;
        private JSONObject defaults;

        Builder(String appId) {
            this.appId = appId;
        }

        public Builder withDefaults(JSONObject configuration) {
            this.defaults = configuration;
            return this;
        }

        /** The manager of the app config id; the defaults seed it when it holds none yet. */
        public RemoteConfigurationManager createOrGet() {
            RemoteConfigurationManager manager;
            synchronized (managers) {
                manager = managers.get(appId);
                if (manager == null) {
                    manager = new RemoteConfigurationManager(appId);
                    managers.put(appId, manager);
                }
            }
            synchronized (manager) {
                if (manager.defaults == null && defaults != null) {
                    manager.defaults = defaults.toString();
                }
            }
            return manager;
        }
    }
}
