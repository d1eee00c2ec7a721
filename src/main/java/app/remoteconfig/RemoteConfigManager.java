package app.remoteconfig;

import android.util.Log;

import app.account.DeviceInfo;
import app.arcus.ArcusClient;
import app.arcus.ArcusSyncCallback;
import app.arcus.Configuration;
import app.screensaver.ScreensaverProvider;
import app.screensaver.XmlResources;
import f.a.e.a.b.a.screensaver.StageConfig;
import m.b.b;
import m.b.c_2;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public final class RemoteConfigManager {

    private static final String TAG = "Hallow::" + RemoteConfigManager.class.getSimpleName();

    /**
     * 5 minutes = 300,000 ms.
     */
    public static final long DEFAULT_ENGAGEMENT_TIME_MILLIS = TimeUnit.MINUTES.toMillis(5);

    private final DeviceInfo store;

    private ArcusClient client;

    private ConfigChangeListener listener;

    public RemoteConfigManager(final DeviceInfo store) {
        this.store = store;
    }

    /**
     * "debug" selects the debug config. Every other stage, including "prod", gets the prod config.
     * A null stage makes the switch throw NullPointerException.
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
    public c_2 getConfig() {
        // Until initializeClient runs, the bundled default is always returned.
        if (client == null) {
            return loadDefaultConfig();
        }
        try {
            return client.getConfiguration().getJson();
        } catch (Exception e) {
            Log.w(TAG, "Unable to get configuration. Fall back to default configuration.", e);
            return loadDefaultConfig();
        }
    }

    c_2 loadDefaultConfig() {
        InputStream inputStream = ScreensaverProvider.getComponent().getContext().getResources().openRawResource(XmlResources.default_config);
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // resource. An empty resource yields "".
        Scanner sc = new Scanner(inputStream, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
        String retval = sc.hasNext() ? sc.next() : "";
        c_2 config = null;
        try {
            config = new c_2(retval);
        } catch (b e) {
            Log.e(TAG, "JSON exception with converting JSON string to Object: " + e.getMessage());
        }
        // Returns null when the text cannot be parsed.
        return config;
    }

    /**
     * Get engagement time
     * 
     * @return the engagement time remote configuration value.
     */
    public long getEngagementTime() {
        return getConfig().a("EngagementTime", DEFAULT_ENGAGEMENT_TIME_MILLIS);
    }

    public long getImpressionDurationTime() {
        return getConfig().p("ImpressionDurationTime");
    }

    public int getImpressionScreenCoverage() {
        return getConfig().m("ImpressionScreenCoverage");
    }

    public String getImpressionStandard() {
        return getConfig().r("ImpressionStandard");
    }
    

    /**
     * Must run before startSync, which uses client without a null check.
     */
    public void initializeClient() {
        client = createClient();
        client.getAttributes().addAttribute("DeviceType", store.getDeviceTypeConfig().getValue());
    }

    ArcusClient createClient() {
        final ArcusClient.Builder builder = ArcusClient.builder(ScreensaverProvider.getComponent().getContext(), getConfigArn());
        // Seeds the client with the same bundled default that getConfig falls back to.
        builder.withDefaultConfiguration(loadDefaultConfig());
        return builder.build();
    }

    /**
     * Replaces any previous listener; only the most recent one is notified.
     */
    public void startSync(ConfigChangeListener listener) {
        this.listener = listener;
        Log.d(TAG, "Syncing Arcus service.");
        client.sync(new ConfigSyncListener());
    }

    public interface ConfigChangeListener {
        void onConfigChanged(boolean changed);
    }

    /**
     * Only a modified configuration reports true. Unmodified, failure and throttled results all
     * report false, so listeners cannot tell them apart.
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
