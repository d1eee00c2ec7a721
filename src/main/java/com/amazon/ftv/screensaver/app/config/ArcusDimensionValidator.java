/*
 * Checks metric dimension values against per-name regular expressions loaded from a remote
 * configuration. initialize creates a RemoteConfigManager once, initializes it and builds the
 * name-to-Regex map from the configuration's "dimensionRegexMap" object. matches then looks up the
 * pattern for a dimension name and tests the whole value against it. Until a load succeeds the map
 * is empty, so every match returns false. refreshConfig only asks the manager to sync; rebuilding
 * the map from the synced configuration is a separate call to loadDimensionRegexMap.
 */
package com.amazon.ftv.screensaver.app.config;

import android.content.Context;

import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager;

import app.account.DeviceInfo;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.metrics.minerva.IdentifierMatcher;
import app.time.DeviceEnvironment;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class ArcusDimensionValidator implements IdentifierMatcher {
    private final Context context;
    private final DeviceEnvironment systemUtil;
    private final DeviceInfo deviceInfo;
    private final Logger2 logger;
    private final MetricRecorder metrics;
    /**
     * Holds the RemoteConfigManager once initialize has installed it; it is null before that,
     * which is what isConfigReady reports.
     */
    private final AtomicReference configManagerRef;
    /**
     * Maps a dimension name to its compiled pattern. It starts as an empty HashMap and
     * loadDimensionRegexMap replaces it whole rather than changing it in place.
     */
    private Map dimensionRegexMap;

    private final RemoteConfigManager getConfigManager() {
        return (RemoteConfigManager) this.configManagerRef.get();
    }

    public final void initialize() {
        // Only the first caller wins the compareAndSet, so only that caller initializes a manager
        // and loads the map. createConfigManager is still evaluated on every call, and a manager
        // built by a losing call is dropped without being initialized.
        if (this.configManagerRef.compareAndSet((Object) null, this.createConfigManager())) {
            RemoteConfigManager configManager = this.getConfigManager();
            Intrinsics.checkNotNull(configManager);
            configManager.initialize();
            this.loadDimensionRegexMap();
        }
    }

    public final boolean isConfigReady() {
        return this.getConfigManager() != null;
    }

    public final void loadDimensionRegexMap() {
        // Without a manager there is nothing to read, so the current map is left as it is.
        if (this.isConfigReady()) {
            try {
                RemoteConfigManager configManager = this.getConfigManager();
                Intrinsics.checkNotNull(configManager);
                // A missing or non-object "dimensionRegexMap" key throws here, and the outer catch
                // logs it while the previous map stays in use.
                final JSONObject jsonObject = configManager.getConfiguration().getJSONObject("dimensionRegexMap");
                Iterator<String> iterator = jsonObject.keys();
                Intrinsics.checkNotNullExpressionValue(iterator, "jsonObject.keys()");
                // Entries whose pattern fails to compile are logged and skipped.
                this.dimensionRegexMap = MapsKt.toMap(SequencesKt.mapNotNull(SequencesKt.asSequence(iterator), new Function1<String, Pair<String, Regex>>() {
                    @Override
                    public final Pair<String, Regex> invoke(String it) {
                        Pair<String, Regex> result;
                        try {
                            // optString turns a non-string value into its string form, so a number
                            // 42 becomes the pattern "42".
                            String pattern = jsonObject.optString(it);
                            Intrinsics.checkNotNullExpressionValue(pattern, "jsonObject.optString(it)");
                            result = TuplesKt.to(it, new Regex(pattern));
                        } catch (Exception e) {
                            ArcusDimensionValidator.this.logger.w("ArcusDimensionValidator", "Invalid regular expression for: " + it, (Throwable) e);
                            result = null;
                        }

                        return result;
                    }
                }));
            } catch (Exception e) {
                this.logger.e("ArcusDimensionValidator", "Unable to retrieve dimension regex map", (Throwable) e);
            }
        }

    }

    public final void refreshConfig() {
        RemoteConfigManager configManager = this.getConfigManager();
        Intrinsics.checkNotNull(configManager);
        configManager.syncConfiguration();
    }

    @Override
    public boolean matches(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        Regex regex = (Regex) this.dimensionRegexMap.get(name);
        // Regex.matches needs the entire value to match, so pattern "[a-z]+" accepts "abc" but not
        // "abc1". A name with no stored pattern gives false.
        return regex != null ? regex.matches((CharSequence) value) : false;
    }

    public final RemoteConfigManager createConfigManager() {
        // Passes the configuration identifier and a bundled default configuration file name to
        // RemoteConfigManager as they stand.
        return new RemoteConfigManager(this.context, this.systemUtil, this.deviceInfo, this.logger, this.metrics, "arn:aws:remote-config:us-west-2:000000000000:appConfig:YOUR_DIMENSION_APP_CONFIG_ID", "dimensionValidatorDefaultConfiguration.json");
    }

    public ArcusDimensionValidator(Context context, DeviceEnvironment systemUtil, DeviceInfo deviceInfo, Logger2 logger, MetricRecorder metrics) {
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
        this.dimensionRegexMap = (Map) (new HashMap());
    }

}
