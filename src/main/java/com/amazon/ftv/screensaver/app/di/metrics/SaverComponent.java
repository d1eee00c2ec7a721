package com.amazon.ftv.screensaver.app.di.metrics;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.metrics.config.SamplingRateController;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.Predefined;

import app.logging.Logger2;
import app.metrics.minerva.AllowListMetrics;
import app.metrics.minerva.MetricId;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.metrics.minerva.RoutingMetrics;
import app.metrics.minerva.SamplingMetricRecorder;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/*
 * Factory methods that build the Minerva metrics writers, the metric reporters
 * and the routing metrics used by the screensaver.
 */
public class SaverComponent {

    /**
     * Returns null when there is no writer, so callers and createRoutingMetrics can receive null
     * for this reporter.
     */
    MinervaMetric createGroupMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }
        // Nine fixed ids, three per operation: error, success and time for createGroup, listGroups
        // and createOnboardingContext. Every id here uses the same first and second parts.
        return new AllowListMetrics(logger, "AmazonPhotosScreensaver", metricsWriter,
                new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "createGroupError"),
                new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "createGroupSuccess"),
                new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "createGroupTime"),
                new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "listGroupsError"),
                new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "listGroupsSuccess"),
                new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "listGroupsTime"),
                new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "createOnboardingContextError"),
                new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "createOnboardingContextSuccess"),
                new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "createOnboardingContextTime"));
    }

    /**
     * Builds a Minerva writer from a client passed as Object. The other writer factories below
     * follow the same steps and differ only in the two leading strings and the custom dimension
     * set. A non-null amazonMinerva that is not an AmazonMinerva throws ClassCastException at the
     * cast, not null.
     */
    MinervaMetricsWriter createBaseClient(Object amazonMinerva,
                                          AppVersionConfig appVersionConfig,
                                          ArcusDimensionValidator arcusDimensionValidator,
                                          Logger2 arcusLogger,
                                          boolean isAggregationEnabled) {
        // A null client yields a null writer. Every reporter factory then returns null for that
        // writer, so one missing client silently disables all metrics built on it.
        if (amazonMinerva == null) {
            return null;
        }
        // All writers share these four predefined dimensions. Changing the set here without
        // changing the other factories makes their records carry different dimensions.
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        // This is a one-element set. A null appVersionConfig is stored as a null element, because
        // HashSet accepts null, and is not rejected here.
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // No custom dimensions for this writer. Collections.emptySet() cannot be modified.
        Set<String> customDimensions = Collections.emptySet();
        // The two leading strings are passed exactly as written. Do not reformat them or copy them
        // between factories.
        return new MinervaMetricsWriter("gn10byw0", "0thn/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createLimClient(Object amazonMinerva,
                                         AppVersionConfig appVersionConfig,
                                         ArcusDimensionValidator arcusDimensionValidator,
                                         Logger2 arcusLogger,
                                         boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        return new MinervaMetricsWriter("h9pwyqre", "lim4/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createCollectionClient(Object amazonMinerva,
                                                AppVersionConfig appVersionConfig,
                                                ArcusDimensionValidator arcusDimensionValidator,
                                                Logger2 arcusLogger,
                                                boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // This writer and the selection writer both declare CollectionSelection. Metrics written
        // through either may carry that dimension.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("CollectionSelection"));
        return new MinervaMetricsWriter("b5ul2j8a", "9980/2/06330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createStateClient(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 arcusLogger,
                                           boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // Two custom dimensions. This writer's first string is the same as the endpoint error
        // writer's; only the second string tells them apart.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("StateResult", "EndpointStateIdentifierName"));
        return new MinervaMetricsWriter("grxcnn9v", "tph9/2/04330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createEndpointErrorClient(Object amazonMinerva,
                                                   AppVersionConfig appVersionConfig,
                                                   ArcusDimensionValidator arcusDimensionValidator,
                                                   Logger2 arcusLogger,
                                                   boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = new HashSet<>(Arrays.asList("EndpointStateExceptionReason"));
        // The first string matches createStateClient's. Editing one without the other makes the
        // pair stop matching.
        return new MinervaMetricsWriter("grxcnn9v", "g78a/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createSelectionClient(Object amazonMinerva,
                                               AppVersionConfig appVersionConfig,
                                               ArcusDimensionValidator arcusDimensionValidator,
                                               Logger2 arcusLogger,
                                               boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = new HashSet<>(Arrays.asList("CollectionSelection"));
        return new MinervaMetricsWriter("fa0jprhb", "lb7s/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * Reporter for one sampled metric. The sampling controller is passed straight through; null is
     * not checked.
     */
    MinervaMetric createProviderMismatchOffReporter(Logger2 logger,
                                                    MinervaMetricsWriter metricsWriter,
                                                    SamplingRateController samplingRateController) {
        if (metricsWriter == null) {
            return null;
        }
        // The metric name comes from the enum constant's name(). Renaming the constant changes the
        // name that is recorded.
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", metricsWriter,
                new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                        ScreensaverMetric.ProviderMismatchShuffleOff.name()), samplingRateController);
    }

    /**
     * Same as the shuffle-off reporter except for the enum constant.
     */
    MinervaMetric createProviderMismatchOnReporter(Logger2 logger,
                                                   MinervaMetricsWriter metricsWriter,
                                                   SamplingRateController samplingRateController) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", metricsWriter,
                new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                        ScreensaverMetric.ProviderMismatchShuffleOn.name()), samplingRateController);
    }

    MinervaMetricsWriter createFirstClient(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 arcusLogger,
                                           boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        // The first string here is also used by createSecondClient and the four OOBE and empty
        // filter writers. Only the second string differs between them.
        return new MinervaMetricsWriter("ue5jyi1d", "4idy/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createSecondClient(Object amazonMinerva,
                                            AppVersionConfig appVersionConfig,
                                            ArcusDimensionValidator arcusDimensionValidator,
                                            Logger2 arcusLogger,
                                            boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        return new MinervaMetricsWriter("ue5jyi1d", "ua6e/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * Only these two button click ids are given to this reporter. Both use the same second part.
     */
    MinervaMetric createOobeMppReporter(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(logger, "AmazonPhotosScreensaver", metricsWriter,
                new MetricId("AmazonPhotosScreensaver", "OOBEAlexaMobileAppPersonalizationViewModel",
                        ScreensaverMetric.OOBEAMPPositiveButtonClick.name()),
                new MetricId("AmazonPhotosScreensaver", "OOBEAlexaMobileAppPersonalizationViewModel",
                        ScreensaverMetric.OOBEAMPSendAgainButtonClick.name()));
    }

    /**
     * A null writer gives a null reporter, the same as the other reporter factories.
     */
    MinervaMetric createOobePhotosReporter(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        if (metricsWriter == null) {
            return null;
        }
        // Five ids. The latency id is filed under a different second part from the four click and
        // text ids. Each id is matched by all three parts, so keep that exact string when moving
        // or adding ids.
        return new AllowListMetrics(logger, "AmazonPhotosScreensaver", metricsWriter,
                new MetricId("AmazonPhotosScreensaver", "OOBEAmazonPhotosPersonalizationModel",
                        ScreensaverMetric.OOBEFetchPhoneNumberLatency.name()),
                new MetricId("AmazonPhotosScreensaver", "OOBEAmazonPhotosPersonalizationViewModel",
                        ScreensaverMetric.OOBEAPDownloadAppPositiveButtonClick.name()),
                new MetricId("AmazonPhotosScreensaver", "OOBEAmazonPhotosPersonalizationViewModel",
                        ScreensaverMetric.OOBETextALinkButtonClick.name()),
                new MetricId("AmazonPhotosScreensaver", "OOBEAmazonPhotosPersonalizationViewModel",
                        ScreensaverMetric.OOBETextALinkSent.name()),
                new MetricId("AmazonPhotosScreensaver", "OOBEAmazonPhotosPersonalizationViewModel",
                        ScreensaverMetric.OOBETextALinkError.name()));
    }

    /**
     * Sampled reporter for one stock photo metric, filed under UpdateManifestWorker. The name
     * comes from StockPhotoMetric, not ScreensaverMetric.
     */
    MinervaMetric createManifestReporter(Logger2 logger,
                                         MinervaMetricsWriter metricsWriter,
                                         SamplingRateController samplingRateController) {
        if (metricsWriter == null) {
            return null;
        }
        // Renaming StockPhotoMetric.ManifestDownloadFailed changes the recorded metric name.
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", metricsWriter,
                new MetricId("AmazonPhotosScreensaver", "UpdateManifestWorker",
                        StockPhotoMetric.ManifestDownloadFailed.name()), samplingRateController);
    }

    MinervaMetricsWriter createSyncClient(Object amazonMinerva,
                                          AppVersionConfig appVersionConfig,
                                          ArcusDimensionValidator arcusDimensionValidator,
                                          Logger2 arcusLogger,
                                          boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = new HashSet<>(Arrays.asList("SyncSource"));
        // SyncSource is the only custom dimension for this writer. Its second string has a prefix
        // of its own.
        return new MinervaMetricsWriter("6oaqqs0n", "3d6k/2/02330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createThirdClient(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 arcusLogger,
                                           boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        return new MinervaMetricsWriter("2z4x2yjj", "se70/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createFourthClient(Object amazonMinerva,
                                            AppVersionConfig appVersionConfig,
                                            ArcusDimensionValidator arcusDimensionValidator,
                                            Logger2 arcusLogger,
                                            boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        return new MinervaMetricsWriter("l8cz2h5z", "bcb6/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createOperationModeClient(Object amazonMinerva,
                                                   AppVersionConfig appVersionConfig,
                                                   ArcusDimensionValidator arcusDimensionValidator,
                                                   Logger2 arcusLogger,
                                                   boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // Three custom dimensions, more than any other writer here. CollectionSelection is also
        // declared by the collection and selection writers.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("OperationMode", "CollectionSelection", "Style"));
        return new MinervaMetricsWriter("z3ua7rfk", "dxc4/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createOobeExperienceClient(Object amazonMinerva,
                                                    AppVersionConfig appVersionConfig,
                                                    ArcusDimensionValidator arcusDimensionValidator,
                                                    Logger2 arcusLogger,
                                                    boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = new HashSet<>(Arrays.asList("OOBEExpectedExperience",
                "OOBEExpectedExperienceAttemptCount"));
        // The first string matches createFirstClient's. The attempt count dimension is also
        // declared by the OOBE failure writer.
        return new MinervaMetricsWriter("ue5jyi1d", "ogrp/2/02330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createOobeFailureClient(Object amazonMinerva,
                                                 AppVersionConfig appVersionConfig,
                                                 ArcusDimensionValidator arcusDimensionValidator,
                                                 Logger2 arcusLogger,
                                                 boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // The attempt count dimension is shared with the OOBE experience writer. The first
        // dimension here is the failure variant.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("OOBEExpectedExperienceFailure",
                "OOBEExpectedExperienceAttemptCount"));
        return new MinervaMetricsWriter("ue5jyi1d", "ah59/2/02330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createEmptyFilterClient(Object amazonMinerva,
                                                 AppVersionConfig appVersionConfig,
                                                 ArcusDimensionValidator arcusDimensionValidator,
                                                 Logger2 arcusLogger,
                                                 boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // No custom dimensions, like the Collections.emptySet() writers. This set is a modifiable
        // HashSet, though.
        Set<String> customDimensions = new HashSet<>();
        return new MinervaMetricsWriter("ue5jyi1d", "i1ep/2/02330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createOobeInitClient(Object amazonMinerva,
                                              AppVersionConfig appVersionConfig,
                                              ArcusDimensionValidator arcusDimensionValidator,
                                              Logger2 arcusLogger,
                                              boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // Both custom dimensions are failure reasons. The first string is the same as the other
        // OOBE writers'.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("OOBEInitializationFailureReason",
                "OOBEYourPhotoClickFailureReason"));
        return new MinervaMetricsWriter("ue5jyi1d", "q4y6/2/02330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createBasicClient(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 arcusLogger,
                                           boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        return new MinervaMetricsWriter("andp798e", "kx56/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    MinervaMetricsWriter createGroupClient(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 arcusLogger,
                                           boolean isAggregationEnabled) {
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        return new MinervaMetricsWriter("hmyfmzpd", "62gk/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * Assembles the routing reporter. No argument is null-checked here. A reporter is null
     * whenever its client or writer was null.
     */
    MinervaMetric createRoutingMetrics(Logger2 logger,
                                       MinervaMetric firstMetricsReporter,
                                       MinervaMetric secondMetricsReporter,
                                       MinervaMetric providerMismatchOffReporter,
                                       MinervaMetric providerMismatchOnReporter,
                                       MinervaMetric operationModeReporter,
                                       MinervaMetric stateDataReporter,
                                       MinervaMetric endpointErrorReporter,
                                       MinervaMetric groupMetricsReporter,
                                       MinervaMetric selectionMetricsReporter,
                                       MinervaMetric mppMetrics,
                                       MinervaMetric photosMetrics,
                                       MinervaMetric deleteCollectionMetricsReporter,
                                       MinervaMetric limMetricsReporter,
                                       MinervaMetric oobeNavReporter) {
        // The RoutingMetrics arguments are not in parameter order. providerMismatchOffReporter
        // goes second and secondMetricsReporter third. All are MinervaMetric, so the compiler will
        // not catch a swap, and any edit must keep this position order.
        return new RoutingMetrics(logger, "AmazonPhotosScreensaver", firstMetricsReporter,
                providerMismatchOffReporter, secondMetricsReporter, providerMismatchOnReporter,
                operationModeReporter, stateDataReporter, endpointErrorReporter, groupMetricsReporter,
                selectionMetricsReporter, mppMetrics, photosMetrics, deleteCollectionMetricsReporter,
                limMetricsReporter, oobeNavReporter);
    }
}
