/*
 * Supplies a per-metric Sampler whose rate comes from a remotely synced JSON configuration.
 * initialize installs and initializes a single RemoteConfigManager. getSampler builds a lookup key
 * from the metric identifier, and lookupSamplingRate reads a double for that key. Before
 * initialize, or for a key the configuration lacks, the rate falls back to zero and a warning is
 * logged. refreshConfig triggers a sync and needs initialize to have run first.
 */
package com.amazon.ftv.screensaver.app.config;

import android.content.Context;

import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager;

import app.account.DeviceInfo;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.metrics.minerva.MetricId;
import app.metrics.minerva.Sampler;
import app.metrics.minerva.SamplerProvider;
import app.time.DeviceEnvironment;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicReference;

public final class ArcusSamplingRateControllerProvider implements SamplerProvider {
    private final Context context;
    private final DeviceEnvironment systemUtil;
    private final DeviceInfo deviceInfo;
    private final Logger2 logger;
    private final MetricRecorder metrics;
    private final AtomicReference configManagerRef;

    private final RemoteConfigManager getConfigManager() {
        return (RemoteConfigManager)this.configManagerRef.get();
    }

    private final boolean isConfigReady() {
        return this.getConfigManager() != null;
    }

    public final RemoteConfigManager createConfigManager() {
        return new RemoteConfigManager(this.context, this.systemUtil, this.deviceInfo, this.logger, this.metrics, "arn:aws:remote-config:us-west-2:000000000000:appConfig:YOUR_SAMPLING_APP_CONFIG_ID", "samplingRateDefaultConfiguration.json");
    }

    public final void initialize() {
        // Only the first call wins the compareAndSet and initializes the manager; later calls
        // still build a manager, which is then discarded.
        if (this.configManagerRef.compareAndSet((Object)null, this.createConfigManager())) {
            RemoteConfigManager configManager = this.getConfigManager();
            Intrinsics.checkNotNull(configManager);
            configManager.initialize();
        }

    }

    public final void refreshConfig() {
        RemoteConfigManager configManager = this.getConfigManager();
        // This throws when initialize has not run yet, because the reference is still null.
        Intrinsics.checkNotNull(configManager);
        configManager.syncConfiguration();
    }

    private final double lookupSamplingRate(String id) {
        if (!this.isConfigReady()) {
            this.logger.w("ArcusSamplingRateControllerProvider", "Configuration manager not initialized. Using default zero sampling rate. " + id);
            return (double)0.0F;
        } else {
            RemoteConfigManager configManager = this.getConfigManager();
            Intrinsics.checkNotNull(configManager);
            JSONObject json = configManager.getConfiguration();
            if (!json.has(id)) {
                this.logger.w("ArcusSamplingRateControllerProvider", "No sampling rate found for ID. Using default zero sampling rate. " + id);
                return (double)0.0F;
            } else {
                // The key exists here, but optDouble still returns zero when its value cannot be
                // read as a number, such as a nested object.
                return json.optDouble(id, (double)0.0F);
            }
        }
    }

    @Override
    public Sampler getSampler(MetricId metricId) {
        Intrinsics.checkNotNullParameter(metricId, "metricId");
        // Program, source and event names are joined with no separator, so program "A", source "B"
        // and event "C" give the key "ABC".
        double rate = this.lookupSamplingRate(metricId.getProgramName() + "" + metricId.getSourceName() + "" + metricId.getEventName());
        // The rate goes to Sampler exactly as read from the JSON, with no range check here.
        return new Sampler(rate);
    }

    public ArcusSamplingRateControllerProvider(Context context, DeviceEnvironment systemUtil, DeviceInfo deviceInfo, Logger2 logger, MetricRecorder metrics) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(systemUtil, "systemUtil");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        this.context = context;
        this.systemUtil = systemUtil;
        this.deviceInfo = deviceInfo;
        this.logger = logger;
        this.metrics = metrics;
        this.configManagerRef = new AtomicReference();
    }

}
