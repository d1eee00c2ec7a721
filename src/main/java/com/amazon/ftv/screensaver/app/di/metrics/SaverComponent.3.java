package com.amazon.ftv.screensaver.app.di.metrics;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.Predefined;

import app.account.DeviceInfoEvent;
import app.logging.Logger2;
import app.metrics.minerva.AllowListMetrics;
import app.metrics.minerva.DimensionConfig;
import app.metrics.minerva.MetricId;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.metrics.minerva.SamplingMetricRecorder;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds the metric writers and recorders for the screensaver. Every factory returns null when its
 * writer or Minerva input is null, so callers must accept a null result instead of a recorder. All
 * recorders pass the same namespace both as their own namespace and as the first part of each
 * MetricId.
 */
public class SaverComponent {

    /**
     * This string is the namespace argument and the first MetricId part in every recorder below.
     * Changing it renames every metric this class builds, not just one of them.
     */
    private static final String SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2 = "AmazonPhotosScreensaver";

    /**
     * Each writer pairs one metric ID with one schema ID. Some metric IDs are shared:
     * SCREENSAVER_EVENT_METRIC_ID goes with three schemas (session, photo, set experience) and
     * FEATURE_EVENT_METRIC_ID with two (resource selection, collection selection). Editing a
     * shared ID moves every writer that uses it.
     */
    private static final String BASE_EVENT_METRIC_ID = "2z4x2yjj";
    private static final String BASE_EVENT_SCHEMA_ID = "uoep/2/03330400";
    private static final String PHOTO_EVENT_SCHEMA_ID = "e7k5/2/04330400";
    private static final String SCREENSAVER_EVENT_METRIC_ID = "ue5jyi1d";
    private static final String DIRECTIVE_SYNC_EVENT_SCHEMA_ID = "935e/2/02330400";
    private static final String DIRECTIVE_SYNC_EVENT_METRIC_ID = "b552je2i";
    private static final String RESULT_EVENT_SCHEMA_ID = "mj7e/2/03330400";
    private static final String RESULT_EVENT_METRIC_ID = "fpjvts90";
    private static final String SCREENSAVER_SESSION_EVENT_SCHEMA_ID = "xtfp/2/03330400";
    private static final String FEATURE_EVENT_SCHEMA_ID = "s3rt/2/06330400";
    private static final String FEATURE_EVENT_METRIC_ID = "b5ul2j8a";
    private static final String SET_EXPERIENCE_EVENT_SCHEMA_ID = "qaaf/2/03330400";
    private static final String CDTS_METRIC_EVENT_SCHEMA_ID = "cuzi/2/03330400";
    private static final String CDTS_METRIC_EVENT_METRIC_ID = "fa0jprhb";
    private static final String COLLECTION_SELECTION_EVENT_SCHEMA_ID = "m8oo/2/02330410";
    /**
     * These two are public while the other IDs are private, so code outside this class can read
     * them. A rename or value change here is not local to this file.
     */
    public static final String USS_SYNC_EVENT_SCHEMA_ID = "xvqi/2/02330400";
    public static final String USS_SYNC_EVENT_METRIC_ID = "8u3q6vwo";

    /**
     * 0.01 is 1/100, which matches the name. It is the only sampling rate fixed in this file.
     * Every other sampled recorder takes its rate from ArcusSamplingRateControllerProvider, so
     * changing this one needs a code change.
     */
    private static final double BD_SAMPLING_ONE_IN_HUNDRED = 0.01;

    /**
     * This and the other single-metric factories below differ only in component name and metric
     * name. Each wraps exactly one MetricId in a SamplingMetricRecorder. The metric name comes
     * from an enum constant's name(), so renaming that constant also renames the emitted metric.
     */
    MinervaMetric createMemoryStatsMetric2(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "MemoryStatsHelper",
                        ScreensaverMetric.MaxMemUsedCleanDirtyMemoryStats.name()),
                        samplingRateProvider);
    }

    MinervaMetric createManifestLoadSucceededMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "UpdateManifestWorker",
                        StockPhotoMetric.ManifestLoadSucceeded.name()),
                samplingRateProvider);
    }

    MinervaMetric createManifestUsedChangedMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "UpdateManifestWorker",
                        StockPhotoMetric.ManifestUsedChanged.name()),
                samplingRateProvider);
    }

    MinervaMetric createResourceLoadingMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "StockPhotoScreensaverItem",
                        StockPhotoMetric.ResourceLoadingDuration.name()),
                samplingRateProvider);
    }

    MinervaMetric createMemorySwapPssMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "MemoryStatsHelper",
                        ScreensaverMetric.MaxMemUsedCleanDirtyTotalSwapPss.name()),
                samplingRateProvider);
    }

    /**
     * Unlike its siblings, the metric name here is a string literal, not an enum name(). Renaming
     * a related constant elsewhere leaves this metric name unchanged, so it must be edited by
     * hand.
     */
    MinervaMetric createThumbnailSuccessMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "CDTSMetrics",
                        "getThumbnailSuccess"),
                samplingRateProvider);
    }

    /**
     * This factory takes no sampling provider, unlike the other sampled factories.
     */
    MinervaMetric createDeviceTypeMetric(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }
        // Sampled at a fixed rate instead of a configurable one.
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "DeviceInfoImpl",
                        DeviceInfoEvent.DeviceTypeUsingDefault.name()),
                createDoubleValueObject(BD_SAMPLING_ONE_IN_HUNDRED));
    }

    /**
     * The component name "Session" is also used by several MetricIds in createSessionMetrics, so
     * both factories report under the same component.
     */
    MinervaMetric createBlankScreenDurationMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "Session",
                        ScreensaverMetric.BlankScreenSessionDuration.name()),
                    samplingRateProvider);
    }

    MinervaMetric createProviderMismatchHintsOnMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "ScreensaverMetrics",
                        ScreensaverMetric.ProviderMismatchHintsOn.name()),
                samplingRateProvider);
    }

    MinervaMetric createProviderMismatchDisplayInfoOnMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "ScreensaverMetrics",
                        ScreensaverMetric.ProviderMismatchDisplayInfoOn.name()),
                samplingRateProvider);
    }

    MinervaMetric createProviderMismatchDisplayInfoOffMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "ScreensaverMetrics",
                        ScreensaverMetric.ProviderMismatchDisplayInfoOff.name()),
                samplingRateProvider);
    }

    /**
     * One AllowListMetrics can group MetricIds from different components. Here it covers the
     * broadcast receiver and the worker. A new metric for this flow must be added to this list to
     * be part of the group.
     */
    MinervaMetric createOobeRecordingMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEExpRecBroadcastReceiver",
                        ScreensaverMetric.ScreensaverOOBEBREnqueue.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEExperienceRecordingWorker",
                        ScreensaverMetric.ScreensaverOOBEBRUnknownCount.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEExperienceRecordingWorker",
                        ScreensaverMetric.ScreensaverOOBEExpectExp.name()
                )
        );
    }

    MinervaMetric createOobeExpectExpFailMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEExperienceRecordingWorker",
                        ScreensaverMetric.ScreensaverOOBEExpectExpFail.name()
                )
        );
    }

    /**
     * Model and ViewModel component names are mixed within this one group. Each MetricId keeps its
     * own component, so moving an id between groups does not change its name.
     */
    MinervaMetric createOobeLaunchMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEScreensaverLaunchModel",
                        ScreensaverMetric.OOBEInitializeSSLatency.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEScreensaverLaunchViewModel",
                        ScreensaverMetric.OOBEYourPhotosClicked.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEScreensaverLaunchViewModel",
                        ScreensaverMetric.OOBEAmazonCollectionClicked.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEScreensaverLaunchViewModel",
                        ScreensaverMetric.OOBEYourPhotosClickLatency.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEScreensaverLaunchViewModel",
                        ScreensaverMetric.OOBEYourPhotosClickCancelled.name()
                )
        );
    }

    /**
     * The failure ids for launch and the photos click sit in their own group, not in
     * createOobeLaunchMetrics. Each group is bound to whichever writer is passed in.
     */
    MinervaMetric createOobeInitializeMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEScreensaverLaunchModel",
                        ScreensaverMetric.OOBEInitializeSSFail.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEScreensaverLaunchViewModel",
                        ScreensaverMetric.OOBEYourPhotosClickFailed.name()
                )
        );
    }

    MinervaMetric createOobePhotosCollectionMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEPhotosCollectionSelectionModel",
                        ScreensaverMetric.OOBEPhotosColSelGetCollectionsLatency.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "OOBEPhotosCollectionSelectionViewModel",
                        ScreensaverMetric.OOBEPhotosColSelCollectionClicked.name()
                )
        );
    }

    /**
     * Every Minerva writer below follows the same shape and returns null only when minerva is
     * null. minerva is typed Object and cast to AmazonMinerva when the writer is built, so any
     * other non-null type throws ClassCastException at that cast, not at the null check.
     */
    MinervaMetricsWriter createScreensaverSessionEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        if (minerva == null) {
            return null;
        }

        // All writers in this class use these same four predefined dimensions. A change here needs
        // the same change in each factory to keep them aligned.
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        // appVersionConfig is not null-checked. HashSet accepts null, so a null argument yields a
        // set holding one null entry and no exception is thrown here.
        Set<DimensionConfig> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        // Collections.emptySet() is an immutable shared instance. Anything that tries to add to it
        // throws UnsupportedOperationException, unlike the HashSet used by the writers that do
        // have custom dimensions.
        Set<String> customDimensions = Collections.emptySet();

        return new MinervaMetricsWriter(
                SCREENSAVER_EVENT_METRIC_ID,
                SCREENSAVER_SESSION_EVENT_SCHEMA_ID,
                (AmazonMinerva) minerva,
                predefinedDimensions,
                dimensionConfigs,
                customDimensions,
                arcusDimensionValidator,
                logger,
                shouldBypassDimensionValidation
        );
    }

    MinervaMetricsWriter createResultEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<DimensionConfig> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        // Custom dimension names are plain strings matched by name. A typo here does not fail at
        // compile time.
        Set<String> customDimensions = new HashSet<>(Arrays.asList(
                "Result"
        ));

        return new MinervaMetricsWriter(
                RESULT_EVENT_METRIC_ID,
                RESULT_EVENT_SCHEMA_ID,
                (AmazonMinerva) minerva,
                predefinedDimensions,
                dimensionConfigs,
                customDimensions,
                arcusDimensionValidator,
                logger,
                shouldBypassDimensionValidation
        );
    }

    MinervaMetricsWriter createPhotoEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<DimensionConfig> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        Set<String> customDimensions = Collections.emptySet();

        return new MinervaMetricsWriter(
                SCREENSAVER_EVENT_METRIC_ID,
                PHOTO_EVENT_SCHEMA_ID,
                (AmazonMinerva) minerva,
                predefinedDimensions,
                dimensionConfigs,
                customDimensions,
                arcusDimensionValidator,
                logger,
                shouldBypassDimensionValidation
        );
    }

    /**
     * This is the only writer built on the CDTS metric and schema IDs.
     */
    MinervaMetricsWriter createImageLoadFailedEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<DimensionConfig> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        Set<String> customDimensions = new HashSet<>(Arrays.asList(
                "ImageLoadRequestFailedErrorType"
        ));

        return new MinervaMetricsWriter(
                CDTS_METRIC_EVENT_METRIC_ID,
                CDTS_METRIC_EVENT_SCHEMA_ID,
                (AmazonMinerva) minerva,
                predefinedDimensions,
                dimensionConfigs,
                customDimensions,
                arcusDimensionValidator,
                logger,
                shouldBypassDimensionValidation
        );
    }

    /**
     * Set experience shares SCREENSAVER_EVENT_METRIC_ID with the session and photo writers. Only
     * the schema ID and the one custom dimension tell it apart.
     */
    MinervaMetricsWriter createSetExperienceEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<DimensionConfig> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        Set<String> customDimensions = new HashSet<>(Arrays.asList(
                "ScreensaverSetExperience"
        ));

        return new MinervaMetricsWriter(
                SCREENSAVER_EVENT_METRIC_ID,
                SET_EXPERIENCE_EVENT_SCHEMA_ID,
                (AmazonMinerva) minerva,
                predefinedDimensions,
                dimensionConfigs,
                customDimensions,
                arcusDimensionValidator,
                logger,
                shouldBypassDimensionValidation
        );
    }

    MinervaMetricsWriter createDirectiveSyncEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<DimensionConfig> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        // "SyncSource" is also a custom dimension of the USS sync writer, so a rename here leaves
        // the two writers reporting it under different names.
        Set<String> customDimensions = new HashSet<>(Arrays.asList(
                "SyncSource",
                "DirectiveIgnoredReason"
        ));

        return new MinervaMetricsWriter(
                DIRECTIVE_SYNC_EVENT_METRIC_ID,
                DIRECTIVE_SYNC_EVENT_SCHEMA_ID,
                (AmazonMinerva) minerva,
                predefinedDimensions,
                dimensionConfigs,
                customDimensions,
                arcusDimensionValidator,
                logger,
                shouldBypassDimensionValidation
        );
    }

    /**
     * This writer uses the two public USS IDs and carries the most custom dimensions of any writer
     * here (nine).
     */
    MinervaMetricsWriter createUssSyncEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<DimensionConfig> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        // HashSet does not keep insertion order, so the order of these names has no effect. A name
        // listed twice collapses to one entry. "CollectionSelection" is shared with the collection
        // selection writer.
        Set<String> customDimensions = new HashSet<>(Arrays.asList(
                "ResponseStatusCode",
                "SelectionSource",
                "UssEventName",
                "UssEventResult",
                "ProviderId",
                "USSSyncPath",
                "SyncSource",
                "SyncTrigger",
                "CollectionSelection"
        ));

        return new MinervaMetricsWriter(
                USS_SYNC_EVENT_METRIC_ID,
                USS_SYNC_EVENT_SCHEMA_ID,
                (AmazonMinerva) minerva,
                predefinedDimensions,
                dimensionConfigs,
                customDimensions,
                arcusDimensionValidator,
                logger,
                shouldBypassDimensionValidation
        );
    }

    /**
     * This writer shares FEATURE_EVENT_METRIC_ID with createCollectionSelectionEvent but uses its
     * own schema and has no custom dimensions.
     */
    MinervaMetricsWriter createResourceSelectionEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<DimensionConfig> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        Set<String> customDimensions = Collections.emptySet();

        return new MinervaMetricsWriter(
                FEATURE_EVENT_METRIC_ID,
                FEATURE_EVENT_SCHEMA_ID,
                (AmazonMinerva) minerva,
                predefinedDimensions,
                dimensionConfigs,
                customDimensions,
                arcusDimensionValidator,
                logger,
                shouldBypassDimensionValidation
        );
    }

    /**
     * This is the only writer that takes execution mode and profile type configs in addition to
     * the app version. Its parameter list differs from the other writer factories, so call sites
     * are not interchangeable.
     */
    MinervaMetricsWriter createCollectionSelectionEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            ExecutionModeConfig executionModeConfig,
            ProfileTypeConfig profileTypeConfig,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        // None of the three configs is null-checked. Any null becomes a null entry in this set,
        // and configs that are equal to each other collapse to one entry.
        Set<DimensionConfig> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig,
                executionModeConfig,
                profileTypeConfig
        ));

        // These four names come in addition to the dimensions supplied through the three configs
        // above.
        Set<String> customDimensions = new HashSet<>(Arrays.asList(
                "CollectionSelection",
                "ScreensaverExecutionMode",
                "Style",
                "LocalSelection"
        ));

        return new MinervaMetricsWriter(
                FEATURE_EVENT_METRIC_ID,
                COLLECTION_SELECTION_EVENT_SCHEMA_ID,
                (AmazonMinerva) minerva,
                predefinedDimensions,
                dimensionConfigs,
                customDimensions,
                arcusDimensionValidator,
                logger,
                shouldBypassDimensionValidation
        );
    }

    /**
     * This writer uses the base metric and schema IDs, which no other factory here uses. It has no
     * custom dimensions.
     */
    MinervaMetricsWriter createBaseEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<DimensionConfig> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        Set<String> customDimensions = Collections.emptySet();

        return new MinervaMetricsWriter(
                BASE_EVENT_METRIC_ID,
                BASE_EVENT_SCHEMA_ID,
                (AmazonMinerva) minerva,
                predefinedDimensions,
                dimensionConfigs,
                customDimensions,
                arcusDimensionValidator,
                logger,
                shouldBypassDimensionValidation
        );
    }

    /**
     * This group spans six components, including "Session", which is also used by the blank-screen
     * duration recorder. These ids are grouped together, not sampled. They go through
     * AllowListMetrics, not SamplingMetricRecorder.
     */
    MinervaMetric createSessionMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }

        return new AllowListMetrics(
                logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "Session",
                        ScreensaverMetric.SSCollectionNameUpdateRequest.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "Session",
                        ScreensaverMetric.SSCollectionNameUpdated.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "ScreensaverEventHandlerMetrics",
                        ScreensaverMetric.EventHandlerSendEventSkipped.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "AlexaSettingsUtil",
                        ScreensaverMetric.CollectionDirectiveDpsGetByIdFailed.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "AlexaSettingsMetrics",
                        ScreensaverMetric.CollectionDirectiveSettingsUpdateFailed.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "SettingsPreferences",
                        ScreensaverMetric.SetCollectionSelectionFailed.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "AlexaSettingsMetrics",
                        ScreensaverMetric.ScreensaverUpdateCloudToDef.name()
                )
        );
    }

    /**
     * All five ids share the "UpdateManifestWorker" component. ManifestLoadSucceeded and
     * ManifestUsedChanged from the same worker are not in this group. They are built as separately
     * sampled recorders above, so a new manifest metric must go into one path or the other.
     */
    MinervaMetric createUpdateManifestMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                metricsWriter,
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "UpdateManifestWorker",
                        StockPhotoMetric.DefaultManifestDownloadFailed.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "UpdateManifestWorker",
                        StockPhotoMetric.AssetManifestLoadFailed.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "UpdateManifestWorker",
                        StockPhotoMetric.ManifestLoadCompleteFailure.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "UpdateManifestWorker",
                        StockPhotoMetric.ManifestFallbackToDefault.name()
                ),
                new MetricId(
                        SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2,
                        "UpdateManifestWorker",
                        StockPhotoMetric.ManifestFallbackToAssets.name()
                )
        );
    }
}
