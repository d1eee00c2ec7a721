/*
 * Holds a remote configuration manager for one config id and exposes its JSON configuration and a
 * guarded sync. initialize creates the manager once, seeded with defaults from an asset JSON file,
 * and stores the device type and serial as attributes. It overwrites the defaults when the stored
 * version is below 1. Reads open the configuration on demand and fall back to an empty JSON object
 * or default values. An open failure clears the held manager, so later calls act as uninitialized
 * until initialize stores one again.
 */
package com.amazon.ftv.screensaver.app.photos;

import android.content.Context;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import lib.remote.config.manager.Attributes;
import lib.remote.config.manager.Configuration;
import lib.remote.config.manager.RemoteConfigurationManager;
import lib.remote.config.manager.exception.ConfigurationException;
import app.account.DeviceInfo;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.metrics.minerva.IdentifierMatcher;
import app.time.DeviceEnvironment;
import lib.tv.screensaver.common.core.util.FileUtil;
import app.time.TrackingConfigSync;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class RemoteConfigManager {
    public static final Companion Companion = new Companion();
    /**
     * Returned by Companion.getReasonFilter; it matches the Reason dimension with the two values
     * syncConfiguration records when it skips a sync.
     */
    private static final IdentifierMatcher reasonFilter = ReasonMatcher.INSTANCE;
    /**
     * Sync period used when uninitialized or when the configuration has no syncPeriodMillis:
     * 86,400,000 ms.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);
    private final Context context;
    private final DeviceEnvironment systemUtil;
    private final DeviceInfo deviceInfo;
    private final Logger2 logger;
    private final MetricRecorder metrics;
    private final String configId;
    private final String defaultConfigFileName;
    /**
     * Null until initialize stores a manager, and null again after any configuration open failure.
     * The atomic compare-and-set lets initialize store a manager only when none is held.
     */
    private final AtomicReference<RemoteConfigurationManager> configManagerRef;
    private final ComponentMetrics metricsRecorder;

    public RemoteConfigManager(Context context, DeviceEnvironment systemUtil, DeviceInfo deviceInfo, Logger2 logger,
            MetricRecorder metrics, String configId, String defaultConfigurationFileName) {
        this.context = context;
        this.systemUtil = systemUtil;
        this.deviceInfo = deviceInfo;
        this.logger = logger;
        this.metrics = metrics;
        this.configId = configId;
        this.defaultConfigFileName = defaultConfigurationFileName;
        this.configManagerRef = new AtomicReference<>();
        this.metricsRecorder = new ComponentMetrics("ArcusManager", this.metrics);
    }

    /**
     * Clearing the reference makes isInitialized false, so later reads return empty defaults
     * instead of reopening a failing manager.
     */
    private final void reportConfigUnavailable() {
        this.metricsRecorder.record(ScreensaverMetric.RemoteConfigOpenConfigurationFailed, RecordingType.STANDARD);
        this.logger.w("ArcusManager", "Unable to access configuration after initialization. Using default values. Config Id : " + this.configId);
        this.configManagerRef.set(null);
    }

    private final RemoteConfigurationManager getConfigManager() {
        return this.configManagerRef.get();
    }

    /**
     * Example: a configuration with syncPeriodMillis 3600000 makes a sync older than one hour
     * stale; without the key the period is one day.
     */
    private final long getSyncPeriodMillis() {
        if (!this.isInitialized()) {
            return ONE_DAY_MILLIS;
        } else {
            JSONObject configuration = this.getConfiguration();
            return configuration.optLong("syncPeriodMillis", ONE_DAY_MILLIS);
        }
    }

    private final boolean isDefaultConfiguration() {
        if (!this.isInitialized()) {
            return false;
        } else {
            JSONObject configuration = this.getConfiguration();
            return configuration.optBoolean("isDefaultConfiguration");
        }
    }

    private final boolean isSyncStale() {
        RemoteConfigurationManager configManager = this.getConfigManager();
        // A configuration flagged as default always counts as stale, so syncConfiguration syncs it
        // whenever the state is valid. With no manager, or when the configuration cannot be
        // opened, the configuration counts as fresh.
        if (this.isDefaultConfiguration()) {
            return true;
        } else if (configManager == null) {
            return false;
        } else {
            try {
                Configuration configuration = configManager.openConfiguration();
                Date date = configuration.getTimestamp();
                long syncTime = date.getTime();
                // Example: with the one-day period, a configuration stamped 20 hours ago is fresh
                // and one stamped 25 hours ago is stale; exactly one day counts as stale.
                long elapsedTime = this.systemUtil.currentTimeMillis() - syncTime;
                return elapsedTime >= this.getSyncPeriodMillis();
            } catch (ConfigurationException e) {
                this.reportConfigUnavailable();
                return false;
            }
        }
    }

    private final boolean isVersionOutdated() {
        // A missing version counts as 1, so only an explicit version of 0 or less triggers the
        // overwrite in initialize. An unavailable configuration reads as empty and is never
        // outdated.
        return this.getConfiguration().optInt("version", 1) < 1;
    }

    /**
     * Builds or fetches the manager for this config id with the asset defaults attached; reading
     * the asset can throw IOException.
     */
    public final RemoteConfigurationManager createConfigManager() throws IOException {
        RemoteConfigurationManager.Builder builder = RemoteConfigurationManager.builder(this.context, this.configId);
        builder.withDefaults(this.readDefaultConfiguration());
        RemoteConfigurationManager configManager = builder.createOrGet();
        return configManager;
    }

    /**
     * Never returns null. With no manager, or when opening fails, it returns an empty object, and
     * an open failure also clears the held manager.
     */
    public final JSONObject getConfiguration() {
        RemoteConfigurationManager configManager = this.getConfigManager();
        if (configManager == null) {
             return new JSONObject();
        } else {
             JSONObject jsonObject;

             try {
                Configuration configuration = configManager.openConfiguration();
                jsonObject = configuration.getAsJsonObject();
            } catch (ConfigurationException e) {
                this.reportConfigUnavailable();
                jsonObject = new JSONObject();
            }

             return jsonObject;
        }
    }

    public final JSONObject readDefaultConfiguration() throws IOException {
        FileUtil fileUtil = new FileUtil();
        JSONObject jsonObject = fileUtil.readJsonFile(this.context.getAssets(), this.defaultConfigFileName);
        return jsonObject;
    }

    public final void initialize() {
        try {
            // createConfigManager runs on every call, because its result is evaluated before the
            // compare-and-set. Only a call that finds no manager stores its result and sets the
            // attributes, so repeat calls keep the first manager. Any exception is logged and
            // recorded, and the reference may stay null.
            if (this.configManagerRef.compareAndSet(null, this.createConfigManager())) {
                RemoteConfigurationManager configManager = this.getConfigManager();
                Attributes attributes = configManager.openAttributes();
                attributes.put("deviceType", this.deviceInfo.getDeviceTypeConfig().getDeviceType());
                attributes.put("deviceSerialNumber", this.deviceInfo.getSerialName());
                // Runs after the attributes are set and reads the just-stored configuration, so
                // outdated stored values are replaced with the asset defaults.
                if (this.isVersionOutdated()) {
                    this.logger.i("ArcusManager", "Overwrite the old config. Config Id : " + this.configId);
                    RemoteConfigurationManager currentConfigManager = this.getConfigManager();
                    currentConfigManager.overwriteDefaults(this.readDefaultConfiguration());
                }
            }
        } catch (Exception e) {
            this.logger.wtf("ArcusManager", "Unable to initialize configuration manager. Config Id : " + this.configId, e);
            metricsRecorder.record(ScreensaverMetric.RemoteConfigManagerInitFailed);
        }
    }

    public final boolean isInitialized() {
        return this.getConfigManager() != null;
    }

    public final void syncConfiguration() {
        RemoteConfigurationManager configManager = this.getConfigManager();
        // A sync needs both a held manager and a true deadline check from the device environment.
        // Otherwise the skip is logged as an error and recorded with the reason InvalidState.
        if (configManager != null && this.systemUtil.isAfterDeadline()) {
            // A fresh configuration skips the sync and records the skip with the reason
            // RecentlySynced.
            if (!this.isSyncStale()) {
                this.logger.i("ArcusManager", "Skipping remote config sync. Current config was synced recently. Config Id : " + this.configId);
                MetricsEvent event = new MetricsEvent();
                event.addMetric(ScreensaverMetric.RemoteConfigSyncSkipped, 1);
                event.addDimension("Reason", "RecentlySynced");
                this.metricsRecorder.record(event);
            } else {
                this.metricsRecorder.record(ScreensaverMetric.RemoteConfigSyncAttempted);
                // The attempt is counted before the sync starts, and the tracking callback
                // receives the performed metric.
                configManager.sync(new TrackingConfigSync(this.logger, this.metricsRecorder, ScreensaverMetric.RemoteConfigSyncPerformed));
            }
        } else {
            this.logger.e("ArcusManager", "Skipping remote config sync while at invalid state. Config Id : " + this.configId);
            MetricsEvent event = new MetricsEvent();
            event.addMetric(ScreensaverMetric.RemoteConfigSyncSkipped, 1);
            event.addDimension("Reason", "InvalidState");
            this.metricsRecorder.record(event);
        }

    }

    /**
     * Static holder whose public method returns the shared Reason matcher.
     */
    public static final class Companion {
        private Companion() {
        }

        public final IdentifierMatcher getReasonFilter() {
            return RemoteConfigManager.reasonFilter;
        }
    }
}
