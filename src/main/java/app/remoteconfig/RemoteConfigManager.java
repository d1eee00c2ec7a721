/*
 * Supplies screensaver settings from a JSON remote configuration, with a bundled raw resource as
 * the fallback and as the client's defaults. initializeClient must run before startSync, since
 * startSync uses the client it creates; until then getConfig returns the bundled defaults. Each
 * getter fetches the config through getConfig on every call. Sync results reach one
 * ConfigChangeListener as a single changed-or-not flag.
 */
package app.remoteconfig;

import android.util.Log;

import app.account.DeviceInfo;
import app.arcus.ArcusSyncCallback;
import app.screensaver.ScreensaverProvider;
import com.amazon.ftv.screensaver.R;
import f.a.e.a.b.a.screensaver.StageConfig;
import lib.remote.config.manager.Configuration;
import lib.remote.config.manager.RemoteConfigurationManager;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public final class RemoteConfigManager {

    private static final String TAG = "Hallow::" + RemoteConfigManager.class.getSimpleName();

    public static final long DEFAULT_ENGAGEMENT_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);

    private final DeviceInfo store;

    private RemoteConfigurationManager client;

    private ConfigChangeListener listener;

    public RemoteConfigManager(final DeviceInfo store) {
        this.store = store;
    }

    /**
     * The stage "debug" selects the debug configuration; "prod" and any other stage fall through
     * to the production one.
     */
    private String getConfigArn() {
        final String stage = StageConfig.getStage();
        Log.d(TAG, "Current stage is: " + stage);
        switch(stage) {
            case "debug":
                return "arn:aws:remote-config:us-west-2:YOUR_ACCOUNT_ID:appConfig:YOUR_DEBUG_APP_CONFIG_ID";
            case "prod":
            default:
                return "arn:aws:remote-config:us-west-2:YOUR_ACCOUNT_ID:appConfig:YOUR_PROD_APP_CONFIG_ID";
        }

    }

    /**
     * Get config value from remote config source, falling back to the bundled default configuration.
     * 
     * @return the JSON config value
     */
    public JSONObject getConfig() {
        // With no client yet, or on any exception while opening the remote configuration, the
        // bundled defaults are returned instead.
        if (client == null) {
            return loadDefaultConfig();
        }
        try {
            return client.openConfiguration().getAsJsonObject();
        } catch (Exception e) {
            Log.w(TAG, "Unable to get configuration. Fall back to default configuration.", e);
            return loadDefaultConfig();
        }
    }

    JSONObject loadDefaultConfig() {
        InputStream inputStream = ScreensaverProvider.getComponent().getContext().getResources().openRawResource(R.raw.default_config);
        // The \A delimiter matches only at the start of input, so next() returns the whole
        // resource as one string; an empty resource gives an empty string.
        Scanner sc = new Scanner(inputStream, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
        String retval = sc.hasNext() ? sc.next() : "";
        sc.close();
        // Stays null when the text is not valid JSON, and that null is what the method returns.
        JSONObject config = null;
        try {
            config = new JSONObject(retval);
        } catch (JSONException e) {
            Log.e(TAG, "JSON exception with converting JSON string to Object: " + e.getMessage());
        }
        return config;
    }

    /**
     * Get engagement time
     * 
     * @return the engagement time remote configuration value.
     */
    public long getEngagementTime() {
        // A missing EngagementTime gives 5 minutes, 300000 ms; the getters below fall back to the
        // optLong, optInt and optString defaults of 0, 0 and the empty string.
        return getConfig().optLong("EngagementTime", DEFAULT_ENGAGEMENT_TIME_MILLIS);
    }

    public long getImpressionDurationTime() {
        return getConfig().optLong("ImpressionDurationTime");
    }

    public int getImpressionScreenCoverage() {
        return getConfig().optInt("ImpressionScreenCoverage");
    }

    public String getImpressionStandard() {
        return getConfig().optString("ImpressionStandard");
    }
    

    public void initializeClient() {
        client = createClient();
        // After creation, the device type from the device info is added as a DeviceType attribute
        // on the client.
        client.openAttributes().put("DeviceType", store.getDeviceTypeConfig().getDeviceType());
    }

    RemoteConfigurationManager createClient() {
        final RemoteConfigurationManager.Builder builder = RemoteConfigurationManager.builder(ScreensaverProvider.getComponent().getContext(), getConfigArn());
        // The bundled config is loaded again here and given to the builder as its defaults.
        builder.withDefaults(loadDefaultConfig());
        return builder.createOrGet();
    }

    public void startSync(ConfigChangeListener listener) {
        // The listener field is read at callback time, so a later startSync call redirects the
        // results of earlier syncs still in flight.
        this.listener = listener;
        Log.d(TAG, "Syncing Arcus service.");
        client.sync(new ConfigSyncListener());
    }

    public interface ConfigChangeListener {
        void onConfigChanged(boolean changed);
    }

    /**
     * Only onConfigurationModified reports true; unmodified, failure and throttle all report
     * false, so the flag alone cannot tell them apart.
     */
    class ConfigSyncListener implements ArcusSyncCallback {

        @Override
        public void onConfigurationUnmodified(Configuration config) {
            Log.d(TAG, "Configuration unmodified.");
            if (listener != null) {
                listener.onConfigChanged(false);
            }
        }

        @Override
        public void onConfigurationModified(Configuration config) {
            Log.d(TAG, "Configuration Modified.");
            if (listener != null) {
                listener.onConfigChanged(true);
            }
        }

        @Override
        public void onFailure(Exception exception) {
            Log.e(TAG, "onFailure", exception);
            if (listener != null) {
                listener.onConfigChanged(false);
            }
        }

        @Override
        public void onThrottle(long nextFetch) {
            Log.d(TAG, "onThrottle " + nextFetch);
            if (listener != null) {
                listener.onConfigChanged(false);
            }
        }
    }
}
