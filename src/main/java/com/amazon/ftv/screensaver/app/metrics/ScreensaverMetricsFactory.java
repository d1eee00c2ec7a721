/*
 * Builds the Minerva plumbing for the screensaver's metrics. Writer methods take the Minerva
 * client and return a MinervaMetricsWriter that carries a fixed namespace and source id, four
 * preset dimensions, config mapping sources, custom dimension names and a validator. Recorder
 * methods take one of those writers and wrap it in either an AllowListMetrics built from an
 * explicit list of metric ids or a SamplingMetricRecorder for a single id. A null client gives a
 * null writer, and a null writer gives a null recorder, so callers must expect null at both steps.
 * Two static helpers supply an exact string-pair matcher and a SamplerProvider with a constant
 * rate.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.Predefined;

import app.logging.Logger2;
import app.metrics.minerva.AllowListMetrics;
import app.metrics.minerva.IdentifierMatcher;
import app.metrics.minerva.MappingSource;
import app.metrics.minerva.MetricId;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.metrics.minerva.OrDimensionValidator;
import app.metrics.minerva.Sampler;
import app.metrics.minerva.SamplerProvider;
import app.metrics.minerva.SamplingMetricRecorder;
import app.time.TrackingConfigSync;
import app.ads.metrics.MetricEvent2;
import app.metrics3.MetricsEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates MinervaMetric instances for use by the Screensaver
 */
public class ScreensaverMetricsFactory {

    /**
     * Used as the first part of every MetricId built here and as the app name given to every
     * recorder, so changing it changes the identity of every metric this class sets up.
     */
    public static final String APP_NAME = "AmazonPhotosScreensaver";

    /**
     * Builds a recorder over a fixed list of sync, settings-directive, event-handler and
     * invalid-collection metric ids, all written through the given writer. It returns null when
     * the writer is null, so a missing client earlier in the chain yields no recorder rather than
     * an exception.
     */
    MinervaMetric createSyncMetricsRecorder(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) return null;

        // Each MetricId is the triple (APP_NAME, group string, constant name). Because name()
        // returns the enum constant's declared name, renaming a constant in ScreensaverMetric,
        // StockPhotoMetric or MetricsEvent changes the identifier listed here. Ids that differ in
        // any one of the three parts are different entries.
        return new AllowListMetrics(logger, APP_NAME, metricsWriter,
                new MetricId(APP_NAME, "USSSyncHelper", ScreensaverMetric.SelectionSyncLatency.name()),
                new MetricId(APP_NAME, "USSSyncHelper", ScreensaverMetric.SelectionSyncStarted.name()),
                new MetricId(APP_NAME, "USSSyncHelper", ScreensaverMetric.SelectionSyncFailed.name()),
                new MetricId(APP_NAME, "USSSyncHelper", ScreensaverMetric.SelectionSyncSucceeded.name()),
                new MetricId(APP_NAME, "USSSyncHelper", ScreensaverMetric.PersistentSelectionSyncFailed.name()),
                new MetricId(APP_NAME, "USSSyncHelper", ScreensaverMetric.SelectionSyncDeviceAccountIdFetchAttempt.name()),
                new MetricId(APP_NAME, "USSSyncHelper", ScreensaverMetric.SelectionSyncDeviceAccountIdFetchFail.name()),
                new MetricId(APP_NAME, "USSSyncHelper", ScreensaverMetric.SelectionSyncDeviceAccountIdFetchSucceeded.name()),
                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.ProviderSyncSucceeded.name()),
                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.ProviderSyncFailed.name()),
                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.AlexaSettingsReceiverReceivedIntent.name()),
                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.AlexaSettingsReceiverDirectiveHandled.name()),
                new MetricId(APP_NAME, "ScreensaverEventHandlerMetrics", ScreensaverMetric.EventHandlerSendEventStarted.name()),
                new MetricId(APP_NAME, "ScreensaverEventHandlerMetrics", ScreensaverMetric.EventHandlerSendEventSuccess.name()),
                new MetricId(APP_NAME, "ScreensaverEventHandlerMetrics", ScreensaverMetric.EventHandlerSendEventFailed.name()),

                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.ProviderSettingsDirectiveStarted.name()),
                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.ProviderSettingsDirectiveHandleSuccess.name()),

                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.CollectionSettingsDirectiveStarted.name()),
                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.CollectionSettingsDirectiveHandleSuccess.name()),
                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.InvalidCollectionTypeInDirective.name()),

                /*
                 * StockPhotoCollectionProvider and UserContentScreensaverItemProvider metrics for invalid collection type
                 */
                new MetricId(APP_NAME, "StockPhotoCollectionProvider", StockPhotoMetric.InvalidFactoryCollectionType.name()),
                new MetricId(APP_NAME, "UserContentScreensaverItemProvider", MetricsEvent.ItemsRequestedForInvalidCollectionType.name()),
                new MetricId(APP_NAME, "UserContentScreensaverCollectionProviderDPS", MetricsEvent.CollectionOfInvalidTypeIgnored.name()),

                /*
                 * Collection settings id list metrics
                 */
                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.CollectionSettingsIdListEmpty.name()),
                new MetricId(APP_NAME, "AlexaSettingsMetrics", ScreensaverMetric.CollectionSettingsIdListNotEmptyDefaultCollection.name())
        );
    }

    /**
     * Same pattern as createSyncMetricsRecorder, but for ad events. Every id is under the
     * "AdMetrics" group and comes from MetricEvent2.
     */
    MinervaMetric createAdMetricsRecorder(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) return null;

        // The list is explicit, so a new MetricEvent2 constant is not among the ids this recorder
        // is built with until it is added here.
        return new AllowListMetrics(logger, APP_NAME, metricsWriter,
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdEnabledScreensaverStart.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdRequested.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdRequestFailed.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdRequestLatency.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdRequestLatencyUnderTwoSeconds.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.ImpressionReported.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.ViewableImpressionReported.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdImageLoadFailed.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdImageLoadSucceeded.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdScrimLoadFailed.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdScrimLoadSucceeded.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdRequestSucceeded.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.FrequencyCapReached.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.InteractionReported.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.FrequencyCapRetrySucceeded.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.FrequencyCapRetryFailed.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.FrontLoadingEndedEarly.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdRequestShownNotFirstTime.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.TimeBeforeAdShownAfterReceived.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.BlackbirdRecordEventsSucceeded.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.BlackbirdRecordEventsIgnored.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.ScreenIsOff.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdRequestShownFirstTime.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.BlackbirdNotUpdated.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.ForegroundAppFromUsageStats.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.HallowInitializationDuration.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.HallowInitializationDurationNotIdentified.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.PFMIsNull.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.AdNotReady.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.CreativeFrequencySessionIdChange.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.CreativeFrequencyNumAdsBeforeDupViolation.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.CreativeFrequencyTimeDupViolation.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.CreativeFrequencyDupShown.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.RecordCevicheAdEventFailed.name()),
                new MetricId(APP_NAME, "AdMetrics", MetricEvent2.InitializationTimeout.name())
        );
    }

    /**
     * Returns a MetricsWriter for use with Minerva.
     */
    MinervaMetricsWriter createSyncTriggerEvent(Object minervaClient, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator,
                                                       Logger2 logger_obfuscate, boolean logMetricsToLocalLogcat) {
        // This check runs before the cast below, so a null client never reaches that cast. A
        // non-null client that is not an AmazonMinerva still fails the cast with a
        // ClassCastException.
        if (minervaClient == null) {
            return null; // If we can't make Minerva, don't make this.
        }

        // All six writer methods use these same four predefined dimensions. EnumSet holds them in
        // enum declaration order, whatever order they are listed in.
        final EnumSet<Predefined> presetDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);

        // Copying into a HashSet gives the writer a mutable set that is separate from the varargs
        // array. Here appVersionConfig is the only mapping source.
        final Set<MappingSource> configs = new HashSet<>(Arrays.asList(appVersionConfig));

        // The only custom dimension this writer declares alongside the preset ones.
        final Set<String> dimensions = new HashSet<>(Arrays.asList("SyncTrigger"));

        // Each of the six writer methods passes its own literal namespace and source id pair. The
        // caller's ArcusDimensionValidator is passed through unchanged as the validator.
        return new MinervaMetricsWriter(
                "73pnvfrn", // Namespace Id
                "hshx/2/03330400", // Source Id
                (AmazonMinerva) minervaClient,
                presetDimensions,
                configs,
                dimensions,
                arcusDimensionValidator,
                logger_obfuscate,
                logMetricsToLocalLogcat);
    }

    /**
     * Provides an IdentifierMatcher which matches only the given pair of strings
     *
     * @return an IdentifierMatcher which matches only the given pair of strings
     */
    private static IdentifierMatcher createStringPairMatcher(final String firstString,
                                                             final String secondString) {
        return new IdentifierMatcher() {
            @Override
            public boolean matches(String first, String second) {
                // equals is called on the captured strings, so a null first or second argument
                // gives false instead of a NullPointerException. A null captured string would
                // throw, but both callers here pass literals.
                return firstString.equals(first) && secondString.equals(second);
            }
        };
    }

    /**
     * Returns a MetricsWriter for use with Minerva.
     */
    MinervaMetricsWriter createReasonResultEvent(Object minervaClient, AppVersionConfig appVersionConfig, Logger2 logger_obfuscate,
                                                        boolean logMetricsToLocalLogcat) {
        // Same null guard as the other writer methods, placed before the cast to AmazonMinerva.
        if (minervaClient == null) {
            return null; // If we can't make Minerva, don't make this.
        }

        // Same preset dimensions as every other writer in this class.
        final EnumSet<Predefined> presetDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);

        // appVersionConfig is the only mapping source, as in createSyncTriggerEvent.
        final Set<MappingSource> configs = new HashSet<>(Arrays.asList(appVersionConfig));

        // The two custom dimensions that the combined validator below can check.
        final Set<String> dimensions = new HashSet<>(Arrays.asList("Reason", "Result"));

        // Same exact pair as in createAppVersionEvent. Here it is the first of the three checks
        // combined below, and in createAppVersionEvent it is the whole validator.
        IdentifierMatcher appVersionOverride = createStringPairMatcher("AppVersion", "1.30.0.12");

        // The reason filter is read once here, when the writer is built, so it stays fixed for the
        // life of this writer and is not read again for each metric. It is the third of the three
        // checks given to OrDimensionValidator.
        OrDimensionValidator dimensionValidator =
                new OrDimensionValidator(logger_obfuscate, appVersionOverride,
                        TrackingConfigSync.resultValidator,
                        RemoteConfigManager.Companion.getReasonFilter()
                );

        // Unlike the other writers, this one gets a validator assembled inside this method. It
        // receives no ArcusDimensionValidator from its caller.
        return new MinervaMetricsWriter(
                "iw28spuo", // Namespace Id
                "8z1a/2/07330400", // Source Id
                (AmazonMinerva) minervaClient,
                presetDimensions,
                configs,
                dimensions,
                dimensionValidator,
                logger_obfuscate,
                logMetricsToLocalLogcat);
    }

    /**
     * Returns a MetricsWriter for use with Minerva.
     */
    MinervaMetricsWriter createErrorNameEvent(Object minervaClient, AppVersionConfig appVersionConfig, ProfileTypeConfig profileTypeConfig,
                                                     ArcusDimensionValidator arcusDimensionValidator, Logger2 logger_obfuscate,
                                                     boolean logMetricsToLocalLogcat) {
        // Returns null for a null client before any sets are built.
        if (minervaClient == null) {
            return null; // If we can't make Minerva, don't make this.
        }

        // The same four preset dimensions again.
        final EnumSet<Predefined> presetDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);

        // The only writer that adds profileTypeConfig as a mapping source next to
        // appVersionConfig. A HashSet does not keep the order of the two sources.
        final Set<MappingSource> configs = new HashSet<>(Arrays.asList(appVersionConfig, profileTypeConfig));

        // A single custom dimension, as in createSyncTriggerEvent and createResponseStatusEvent.
        final Set<String> dimensions = new HashSet<>(Arrays.asList("ErrorName"));

        // The caller's ArcusDimensionValidator is passed through, as in createSyncTriggerEvent,
        // createResponseStatusEvent and createCollectionSelectionEvent.
        return new MinervaMetricsWriter(
                "kfy3nd6e", // Namespace Id
                "ppdv/2/02330410", // Source Id
                (AmazonMinerva) minervaClient,
                presetDimensions,
                configs,
                dimensions,
                arcusDimensionValidator,
                logger_obfuscate,
                logMetricsToLocalLogcat);
    }

    /**
     * Returns a MetricsWriter for use with Minerva.
     */
    MinervaMetricsWriter createResponseStatusEvent(Object minervaClient, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator,
                                                          Logger2 logger_obfuscate, boolean logMetricsToLocalLogcat) {
        // Returns null for a null client, matching the other writer methods.
        if (minervaClient == null) {
            return null; // If we can't make Minerva, don't make this.
        }

        // Same preset dimensions.
        final EnumSet<Predefined> presetDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);

        // appVersionConfig is the sole mapping source.
        final Set<MappingSource> configs = new HashSet<>(Arrays.asList(appVersionConfig));

        // The only custom dimension for this writer.
        final Set<String> dimensions = new HashSet<>(Arrays.asList("ResponseStatusCode"));

        // Built the same way as createSyncTriggerEvent, with its own id pair and its own dimension
        // name.
        return new MinervaMetricsWriter(
                "2hdaya4t", // Namespace Id
                "fu94/2/04330400", // Source Id
                (AmazonMinerva) minervaClient,
                presetDimensions,
                configs,
                dimensions,
                arcusDimensionValidator,
                logger_obfuscate,
                logMetricsToLocalLogcat);
    }

    /**
     * Returns a MetricsWriter for use with Minerva.
     */
    MinervaMetricsWriter createCollectionSelectionEvent(Object minervaClient, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator,
                                                               ExecutionModeConfig executionModeConfig, Logger2 logger_obfuscate, boolean logMetricsToLocalLogcat) {
        // Returns null for a null client, so createAppStartedRecorder and similar recorder methods
        // given this writer also return null.
        if (minervaClient == null) {
            return null; // If we can't make Minerva, don't make this.
        }

        // Same preset dimensions.
        final EnumSet<Predefined> presetDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);

        // executionModeConfig joins appVersionConfig as a mapping source. No other writer here
        // uses it.
        final Set<MappingSource> configs = new HashSet<>(Arrays.asList(appVersionConfig, executionModeConfig));

        // Five custom dimensions, the most of any writer in this class. They go into a mutable
        // HashSet, so the order written here is not kept.
        final Set<String> dimensions = new HashSet<>(Arrays.asList("CollectionSelection", "ScreensaverExecutionMode", "Treatment", "AdUxType", "PlacementName"));

        // Combines the caller's validator with the five dimensions above.
        return new MinervaMetricsWriter(
                "enpfjvex", // Namespace Id
                "q1yg/2/01330400", // Source Id
                (AmazonMinerva) minervaClient,
                presetDimensions,
                configs,
                dimensions,
                arcusDimensionValidator,
                logger_obfuscate,
                logMetricsToLocalLogcat);
    }

    /**
     * Returns a MetricsWriter for use with Minerva, without custom dimensions,
     * whose validator matches the AppVersion of this build.
     */
    MinervaMetricsWriter createAppVersionEvent(Object minervaClient, AppVersionConfig appVersionConfig, Logger2 logger_obfuscate,
                                                      boolean logMetricsToLocalLogcat) {
        // Returns null for a null client, before any matcher is created.
        if (minervaClient == null) {
            return null; // If we can't make Minerva, don't make this.
        }

        // Same preset dimensions as the other writers.
        final EnumSet<Predefined> presetDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);

        // appVersionConfig is the only mapping source.
        final Set<MappingSource> configs = new HashSet<>(Arrays.asList(appVersionConfig));

        // Collections.emptySet() is immutable and empty, so this writer declares no custom
        // dimensions, only the presets and the config mappings.
        final Set<String> dimensions = Collections.emptySet();

        // A new matcher is made on each call. Matchers hold no state beyond the two captured
        // strings, so separate instances behave the same.
        IdentifierMatcher appVersionOverride = createStringPairMatcher("AppVersion", "1.30.0.12");

        // The matcher is passed directly in the validator position, with no combining wrapper
        // around it.
        return new MinervaMetricsWriter(
                "b5ul2j8a", // Namespace Id
                "rf78/2/03330400", // Source Id
                (AmazonMinerva) minervaClient,
                presetDimensions,
                configs,
                dimensions,
                appVersionOverride,
                logger_obfuscate,
                logMetricsToLocalLogcat);
    }

    /**
     * Returns a SamplerProvider that gives every metric a Sampler with the same value.
     */
    public static SamplerProvider createDoubleValueObject(final double percent) {
        // getSampler ignores its metric id and builds a new Sampler on each call. Example:
        // createDoubleValueObject(25.0) returns a provider that gives Sampler(25.0) for every id,
        // and two calls return two distinct instances.
        return new SamplerProvider() {

            @Override
            public Sampler getSampler(MetricId metricIdentifier) {
                return new Sampler(percent);
            }
        };
    }

    /**
     * Builds a recorder for the single AppStarted id in the "ScreensaverApplication" group. The
     * sampling behaviour comes from the given controller provider, not from
     * createDoubleValueObject.
     */
    MinervaMetric createAppStartedRecorder(Logger2 logger, MinervaMetricsWriter minervaMetricsWriter, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Same null propagation as the allow-list recorders: no writer means no recorder.
        if (minervaMetricsWriter == null) {
            return null;
        }
        // Unlike AllowListMetrics, this constructor takes exactly one MetricId followed by the
        // sampling provider.
        return new SamplingMetricRecorder(logger, APP_NAME, minervaMetricsWriter,
                new MetricId(APP_NAME, "ScreensaverApplication", ScreensaverMetric.AppStarted.name()),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * Factory method for the stock photo manifest request metric recorder
     */
    MinervaMetric createStockManifestRequestRecorder(Logger2 logger, MinervaMetricsWriter minervaMetricsWriter, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Returns null when the writer is null, so a missing client earlier in the chain yields no
        // recorder here either.
        if (minervaMetricsWriter == null) {
            return null;
        }
        // Shares the "StockPhotosNetworkCalls" group with createStockManifestDurationRecorder. The
        // two recorders differ only in the StockPhotoMetric constant, so each one covers a single
        // id.
        return new SamplingMetricRecorder(logger, APP_NAME, minervaMetricsWriter,
                new MetricId(APP_NAME, "StockPhotosNetworkCalls", StockPhotoMetric.GetStockPhotoManifestRequest.name()),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * Factory method for the stock photo manifest duration metric recorder
     */
    MinervaMetric createStockManifestDurationRecorder(Logger2 logger, MinervaMetricsWriter minervaMetricsWriter, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Null guard matching createStockManifestRequestRecorder.
        if (minervaMetricsWriter == null) {
            return null;
        }
        // Uses the same writer and provider parameters as the request recorder. Passing the same
        // provider instance to both lets them share its sampling decisions, subject to how that
        // provider handles each id.
        return new SamplingMetricRecorder(logger, APP_NAME, minervaMetricsWriter,
                new MetricId(APP_NAME, "StockPhotosNetworkCalls", StockPhotoMetric.GetStockPhotoManifestDuration.name()),
                arcusSamplingRateControllerProvider
        );
    }

}
