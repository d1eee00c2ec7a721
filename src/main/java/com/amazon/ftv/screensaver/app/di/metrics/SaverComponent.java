/*
 * Builds metric writers and metric recorders from caller-supplied clients and settings, and hands
 * them back to be injected elsewhere. Each writer factory takes an untyped client, casts it to
 * AmazonMinerva, and wraps it in a MinervaMetricsWriter. The writer gets a fixed metric id string,
 * a schema string, the same four predefined dimensions, a set of mapping sources and a set of
 * custom dimension names. Recorder factories wrap one of those writers, either in an
 * AllowListMetrics over a fixed list of MetricIds or in a SamplingMetricRecorder over one MetricId
 * plus a sampling source. Two routing factories join already-built recorders by position into
 * RoutingMetrics. The class holds no instance state, and every writer and recorder factory returns
 * null when its client or writer is null, so a missing client turns into null recorders further
 * down.
 */
package com.amazon.ftv.screensaver.app.di.metrics;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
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

import com.amazon.ftv.screensaver.app.metrics2.ProfileGatedMetrics;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;
import app.metrics.minerva.MappingSource;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;
import app.account.DeviceInfoImpl.DeviceInfoEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import static com.amazon.ftv.screensaver.app.metrics.ScreensaverMetricsFactory.createDoubleValueObject;

/*
 * Factory methods that build the Minerva metrics writers, the metric reporters
 * and the routing metrics used by the screensaver.
 */
public class SaverComponent {

    /**
     * Groups nine MetricIds under one component string, as error, success and time triples for
     * three operations, in a single AllowListMetrics. It takes no sampling source, so there is no
     * rate setting to pass. To add a fourth operation, add its MetricIds to this argument list,
     * since the list is fixed when the object is built.
     */
    public MinervaMetric createGroupMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // A null writer gives a null result instead of a recorder around nothing. For example, if
        // createGroupClient got a null client and returned null, this method also returns null,
        // and whatever receives it must accept null.
        if (metricsWriter == null) {
            return null;
        }
        // The namespace literal appears once for the recorder and again inside every MetricId as
        // separate string copies. Renaming it means editing each occurrence here, and it does not
        // follow SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2.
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
     * Builds a writer for one id and schema pair with no custom dimensions. The client is typed
     * Object and cast only after the null check. A non-null argument of any other type throws
     * ClassCastException at the return statement instead of returning null. The final boolean is
     * passed unchanged into the writer's last constructor slot.
     */
    public MinervaMetricsWriter createBaseClient(Object amazonMinerva,
                                          AppVersionConfig appVersionConfig,
                                          ArcusDimensionValidator arcusDimensionValidator,
                                          Logger2 arcusLogger,
                                          boolean isAggregationEnabled) {
        // Returning null here is what lets the chain degrade. For example,
        // createProviderMismatchOffReporter(logger, null, controller) then also returns null
        // instead of throwing.
        if (amazonMinerva == null) {
            return null;
        }
        // The same four predefined dimensions as every other writer in this class. EnumSet.of
        // creates a new mutable set on each call, so no two writers share this instance.
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        // Wraps the single config in a one-element HashSet. A null appVersionConfig still gives a
        // set of size 1 that holds null, because HashSet accepts a null element and
        // Arrays.asList(null-valued argument) gives a one-element list here.
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // Collections.emptySet() returns a shared immutable empty set. Only
        // createEmptyFilterClient passes a fresh mutable HashSet instead, and both mean zero
        // custom dimension names.
        Set<String> customDimensions = Collections.emptySet();
        // Writers can share the first id string and differ only in the schema string. Compare both
        // strings, not just the first, when telling two writers apart.
        return new MinervaMetricsWriter("gn10byw0", "0thn/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * Matches createBaseClient except for its id and schema strings. The dimension setup is
     * copied, not shared, so changing one writer's dimensions does not change the other.
     */
    public MinervaMetricsWriter createLimClient(Object amazonMinerva,
                                         AppVersionConfig appVersionConfig,
                                         ArcusDimensionValidator arcusDimensionValidator,
                                         Logger2 arcusLogger,
                                         boolean isAggregationEnabled) {
        // Same null short-circuit as the other writer factories. Callers holding the result must
        // expect null whenever the client was not available.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        // A one-element set holding only appVersionConfig; no profile or execution-mode config is
        // mapped for this writer.
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        // No other factory in this class passes this first id string, so this writer's pair is
        // unique here.
        return new MinervaMetricsWriter("h9pwyqre", "lim4/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * A writer that carries the custom dimension name CollectionSelection. Its first id string
     * equals FEATURE_EVENT_METRIC_ID, which createResourceSelectionEvent and
     * createCollectionSelectionEvent pair with other schema strings. This literal is a separate
     * copy, so changing the constant does not change this writer.
     */
    public MinervaMetricsWriter createCollectionClient(Object amazonMinerva,
                                                AppVersionConfig appVersionConfig,
                                                ArcusDimensionValidator arcusDimensionValidator,
                                                Logger2 arcusLogger,
                                                boolean isAggregationEnabled) {
        // A null client returns null before the cast; a non-null client of the wrong type fails
        // only later, at the cast in the return statement.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // Dimension names are plain strings with no compile-time check, so the compiler does not
        // catch a misspelling here. The same name also appears in createSelectionClient,
        // createOperationModeClient, buildCollectionSelectionRequest, createUssSyncEvent and
        // createCollectionSelectionEvent.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("CollectionSelection"));
        // The schema string differs from the one createSelectionClient pairs with the same
        // one-name dimension set, so the two writers are not interchangeable.
        return new MinervaMetricsWriter("b5ul2j8a", "9980/2/06330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * A writer with two custom dimensions. It shares its first id string with
     * createEndpointErrorClient, and the two differ only in their schema strings and dimension
     * sets.
     */
    public MinervaMetricsWriter createStateClient(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 arcusLogger,
                                           boolean isAggregationEnabled) {
        // Same null guard; nothing is built and the cast is never reached.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // A HashSet keeps no insertion order, so the order in which the two names are written here
        // means nothing.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("StateResult", "EndpointStateIdentifierName"));
        // The first string is repeated as a literal in createEndpointErrorClient. Changing one
        // copy does not change the other.
        return new MinervaMetricsWriter("grxcnn9v", "tph9/2/04330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * A writer with a single exception-reason dimension. It matches createStateClient on the first
     * id string but has its own schema string and a different dimension name.
     */
    public MinervaMetricsWriter createEndpointErrorClient(Object amazonMinerva,
                                                   AppVersionConfig appVersionConfig,
                                                   ArcusDimensionValidator arcusDimensionValidator,
                                                   Logger2 arcusLogger,
                                                   boolean isAggregationEnabled) {
        // Returns null without touching the other arguments; validator and logger may be null in
        // that case with no effect.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // One fresh mutable set with a single name; it shares no name with createStateClient's
        // set.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("EndpointStateExceptionReason"));
        return new MinervaMetricsWriter("grxcnn9v", "g78a/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * Same dimension set as createCollectionClient, but its first id string equals
     * CDTS_METRIC_EVENT_METRIC_ID, which createImageLoadFailedEvent uses. The constant and this
     * literal are independent copies.
     */
    public MinervaMetricsWriter createSelectionClient(Object amazonMinerva,
                                               AppVersionConfig appVersionConfig,
                                               ArcusDimensionValidator arcusDimensionValidator,
                                               Logger2 arcusLogger,
                                               boolean isAggregationEnabled) {
        // Null in, null out, like every writer factory in this class.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // A single CollectionSelection name, the same set contents as createCollectionClient,
        // built as a new set on each call.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("CollectionSelection"));
        return new MinervaMetricsWriter("fa0jprhb", "lb7s/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * Wraps metricsWriter in a SamplingMetricRecorder for one MetricId whose last part is the
     * ScreensaverMetric constant's name(). Renaming that enum constant therefore renames the
     * emitted metric. samplingRateController is passed on without a null check.
     */
    public MinervaMetric createProviderMismatchOffReporter(Logger2 logger,
                                                    MinervaMetricsWriter metricsWriter,
                                                    ArcusSamplingRateControllerProvider samplingRateController) {
        // Only the writer is checked. A null logger or controller still produces a recorder.
        if (metricsWriter == null) {
            return null;
        }
        // The component string ScreensaverMetrics is also used by the On reporter, the
        // display-info, clock and hints mismatch recorders, so only the enum name tells them
        // apart.
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", metricsWriter,
                new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                        ScreensaverMetric.ProviderMismatchShuffleOff.name()), samplingRateController);
    }

    /**
     * Mirrors createProviderMismatchOffReporter and differs only in the enum constant that names
     * the metric.
     */
    public MinervaMetric createProviderMismatchOnReporter(Logger2 logger,
                                                   MinervaMetricsWriter metricsWriter,
                                                   ArcusSamplingRateControllerProvider samplingRateController) {
        // The same writer null check as the Off variant, so both reporters are null together when
        // given the same null writer.
        if (metricsWriter == null) {
            return null;
        }
        // Built the same way as the Off reporter; the MetricId's last part is
        // ProviderMismatchShuffleOn.name().
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", metricsWriter,
                new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                        ScreensaverMetric.ProviderMismatchShuffleOn.name()), samplingRateController);
    }

    /**
     * A writer with no custom dimensions whose first id string equals
     * SCREENSAIVER_EVENT_METRIC_ID's value. Six literal writers and three constant-based event
     * writers in this class share that string, each with its own schema string.
     */
    public MinervaMetricsWriter createFirstClient(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 arcusLogger,
                                           boolean isAggregationEnabled) {
        // Returns null before any set is built, so a null client costs no allocation.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        // The literal first string here is not the constant SCREENSAVER_EVENT_METRIC_ID. Changing
        // the constant leaves this writer as it is.
        return new MinervaMetricsWriter("ue5jyi1d", "4idy/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * The same signature, dimensions and first id string as createFirstClient, with a different
     * schema string. The two methods cannot be swapped even though a caller could pass the same
     * arguments to either.
     */
    public MinervaMetricsWriter createSecondClient(Object amazonMinerva,
                                            AppVersionConfig appVersionConfig,
                                            ArcusDimensionValidator arcusDimensionValidator,
                                            Logger2 arcusLogger,
                                            boolean isAggregationEnabled) {
        // Same null guard as createFirstClient.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        // Only the schema string separates this writer from createFirstClient's. Swapping the two
        // schema literals would silently swap the writers' schemas.
        return new MinervaMetricsWriter("ue5jyi1d", "ua6e/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * An AllowListMetrics over two button-click MetricIds under one view-model component string.
     * Unlike the sampled recorders, it takes no sampling source.
     */
    public MinervaMetric createOobeMppReporter(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // Returns null for a null writer. createRoutingMetrics accepts the result as mppMetrics
        // without checking it.
        if (metricsWriter == null) {
            return null;
        }
        // Both ids take their last part from ScreensaverMetric.name(), so renaming either enum
        // constant renames the recorded metric.
        return new AllowListMetrics(logger, "AmazonPhotosScreensaver", metricsWriter,
                new MetricId("AmazonPhotosScreensaver", "OOBEAlexaMobileAppPersonalizationViewModel",
                        ScreensaverMetric.OOBEAMPPositiveButtonClick.name()),
                new MetricId("AmazonPhotosScreensaver", "OOBEAlexaMobileAppPersonalizationViewModel",
                        ScreensaverMetric.OOBEAMPSendAgainButtonClick.name()));
    }

    /**
     * An AllowListMetrics over five MetricIds. The first uses the component string
     * OOBEAmazonPhotosPersonalizationModel and the other four use the ViewModel one, so component
     * strings can differ within one allow list.
     */
    public MinervaMetric createOobePhotosReporter(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // Null writer returns null; the result is the photosMetrics argument that
        // createRoutingMetrics takes.
        if (metricsWriter == null) {
            return null;
        }
        // The argument order sets the order of ids passed to AllowListMetrics. Membership, not
        // order, is what the five ids have in common.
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
     * A SamplingMetricRecorder whose metric name comes from StockPhotoMetric, not
     * ScreensaverMetric. UpdateManifestWorker is also the component for
     * createManifestChangedMetric, createManifestLoadSucceededMetric,
     * createManifestUsedChangedMetric and createUpdateManifestMetrics.
     */
    public MinervaMetric createManifestReporter(Logger2 logger,
                                         MinervaMetricsWriter metricsWriter,
                                         ArcusSamplingRateControllerProvider samplingRateController) {
        // The writer check runs before the MetricId is built, so a null writer builds nothing.
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", metricsWriter,
                new MetricId("AmazonPhotosScreensaver", "UpdateManifestWorker",
                        StockPhotoMetric.ManifestDownloadFailed.name()), samplingRateController);
    }

    /**
     * A writer with the single custom dimension SyncSource. createDirectiveSyncEvent and
     * createUssSyncEvent also carry that name, each on its own id and schema pair.
     */
    public MinervaMetricsWriter createSyncClient(Object amazonMinerva,
                                          AppVersionConfig appVersionConfig,
                                          ArcusDimensionValidator arcusDimensionValidator,
                                          Logger2 arcusLogger,
                                          boolean isAggregationEnabled) {
        // Same null-to-null rule; the caller gets no writer and no exception.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // A one-name mutable set; adding more names here widens what this writer declares without
        // touching the other sync writers.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("SyncSource"));
        return new MinervaMetricsWriter("6oaqqs0n", "3d6k/2/02330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * No custom dimensions. Its first id string equals BASE_EVENT_METRIC_ID, which createBaseEvent
     * pairs with another schema string.
     */
    public MinervaMetricsWriter createThirdClient(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 arcusLogger,
                                           boolean isAggregationEnabled) {
        // Null guard identical to the other writer factories.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = Collections.emptySet();
        // Literal copy of the BASE_EVENT_METRIC_ID value; the two are edited independently.
        return new MinervaMetricsWriter("2z4x2yjj", "se70/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * No custom dimensions; this first id string appears nowhere else in the class.
     */
    public MinervaMetricsWriter createFourthClient(Object amazonMinerva,
                                            AppVersionConfig appVersionConfig,
                                            ArcusDimensionValidator arcusDimensionValidator,
                                            Logger2 arcusLogger,
                                            boolean isAggregationEnabled) {
        // Returns null for a null client, so the cast below only ever sees non-null input.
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

    /**
     * A writer with three custom dimensions, more than any other method named create...Client.
     * CollectionSelection and Style appear again in createCollectionSelectionEvent.
     */
    public MinervaMetricsWriter createOperationModeClient(Object amazonMinerva,
                                                   AppVersionConfig appVersionConfig,
                                                   ArcusDimensionValidator arcusDimensionValidator,
                                                   Logger2 arcusLogger,
                                                   boolean isAggregationEnabled) {
        // The null guard comes first, so the set of three dimension names is never built for a
        // null client.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // Three names in one HashSet; a repeated name in this list would collapse to one entry and
        // not raise an error.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("OperationMode", "CollectionSelection", "Style"));
        return new MinervaMetricsWriter("z3ua7rfk", "dxc4/2/03330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * Two custom dimensions. OOBEExpectedExperienceAttemptCount is shared with
     * createOobeFailureClient, which differs in the other name and the schema string.
     */
    public MinervaMetricsWriter createOobeExperienceClient(Object amazonMinerva,
                                                    AppVersionConfig appVersionConfig,
                                                    ArcusDimensionValidator arcusDimensionValidator,
                                                    Logger2 arcusLogger,
                                                    boolean isAggregationEnabled) {
        // Same null-to-null rule as every other writer here.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // Both names go into one set; the attempt-count name is the one this writer shares with
        // the failure writer.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("OOBEExpectedExperience",
                "OOBEExpectedExperienceAttemptCount"));
        return new MinervaMetricsWriter("ue5jyi1d", "ogrp/2/02330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * Pairs the attempt-count dimension with a failure dimension under the shared first id string
     * and its own schema string.
     */
    public MinervaMetricsWriter createOobeFailureClient(Object amazonMinerva,
                                                 AppVersionConfig appVersionConfig,
                                                 ArcusDimensionValidator arcusDimensionValidator,
                                                 Logger2 arcusLogger,
                                                 boolean isAggregationEnabled) {
        // Returns null before the cast, like its sibling createOobeExperienceClient.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> customDimensions = new HashSet<>(Arrays.asList("OOBEExpectedExperienceFailure",
                "OOBEExpectedExperienceAttemptCount"));
        return new MinervaMetricsWriter("ue5jyi1d", "ah59/2/02330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * The only factory that builds its empty custom-dimension set with new HashSet<>() instead of
     * Collections.emptySet(), so this writer gets a mutable empty set. It has zero names either
     * way.
     */
    public MinervaMetricsWriter createEmptyFilterClient(Object amazonMinerva,
                                                 AppVersionConfig appVersionConfig,
                                                 ArcusDimensionValidator arcusDimensionValidator,
                                                 Logger2 arcusLogger,
                                                 boolean isAggregationEnabled) {
        // Null client returns null; the empty set below is never created in that case.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // A mutable empty set, not the shared immutable one the other no-dimension writers pass.
        Set<String> customDimensions = new HashSet<>();
        return new MinervaMetricsWriter("ue5jyi1d", "i1ep/2/02330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * Two failure-reason custom dimensions on the shared first id string with a schema string of
     * their own.
     */
    public MinervaMetricsWriter createOobeInitClient(Object amazonMinerva,
                                              AppVersionConfig appVersionConfig,
                                              ArcusDimensionValidator arcusDimensionValidator,
                                              Logger2 arcusLogger,
                                              boolean isAggregationEnabled) {
        // Same null guard as the other writer factories.
        if (amazonMinerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersionConfigs = new HashSet<>(Arrays.asList(appVersionConfig));
        // Two reason names. createOobeInitializeMetrics records failure ids whose enum names match
        // these two areas.
        Set<String> customDimensions = new HashSet<>(Arrays.asList("OOBEInitializationFailureReason",
                "OOBEYourPhotoClickFailureReason"));
        return new MinervaMetricsWriter("ue5jyi1d", "q4y6/2/02330400", (AmazonMinerva) amazonMinerva,
                predefinedDimensions, appVersionConfigs, customDimensions, arcusDimensionValidator, arcusLogger,
                isAggregationEnabled);
    }

    /**
     * No custom dimensions and a first id string used nowhere else in this class.
     */
    public MinervaMetricsWriter createBasicClient(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 arcusLogger,
                                           boolean isAggregationEnabled) {
        // Returns null for a null client, so no cast is attempted.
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

    /**
     * No custom dimensions and a first id string unique in this class.
     */
    public MinervaMetricsWriter createGroupClient(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 arcusLogger,
                                           boolean isAggregationEnabled) {
        // Null client gives a null writer. createGroupMetrics then returns null if given that
        // writer.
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
     * Joins already-built reporters into one RoutingMetrics. It has no null check, so reporters
     * that came back null from their factories are passed on as null. Every parameter has the
     * MinervaMetric type, so the compiler cannot catch arguments swapped by position.
     */
    public MinervaMetric createRoutingMetrics(Logger2 logger,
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
        // The constructor gets firstMetricsReporter, then providerMismatchOffReporter, then
        // secondMetricsReporter, then providerMismatchOnReporter, and the rest in parameter order.
        // The order of this call, not the parameter list, decides which slot each reporter fills.
        return new RoutingMetrics(logger, "AmazonPhotosScreensaver", firstMetricsReporter,
                providerMismatchOffReporter, secondMetricsReporter, providerMismatchOnReporter,
                operationModeReporter, stateDataReporter, endpointErrorReporter, groupMetricsReporter,
                selectionMetricsReporter, mppMetrics, photosMetrics, deleteCollectionMetricsReporter,
                limMetricsReporter, oobeNavReporter);
    }


    /**
     * A sampled recorder for one memory metric under the MemoryStatsHelper component.
     * createMemoryStatsMetric2 and createMemorySwapPssMetric use the same component with other
     * enum constants and build it from the namespace constant instead of the literal.
     */
    public MinervaMetric createMemoryStatsMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
        // The writer parameter is named writer here, not metricsWriter, but is checked the same
        // way: null returns null.
        if (writer == null) {
            return null;
        }
        final MetricId memoryUsedMetricId = new MetricId(
            "AmazonPhotosScreensaver",
            "MemoryStatsHelper",
            ScreensaverMetric.MaxMemUsedCleanDirty.name());
        // config is passed on even when null; only the writer is checked.
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
            memoryUsedMetricId, config);
    }

    /**
     * A writer factory of the same shape as the create...Client methods, with the mapping-source
     * set typed as MappingSource. The boolean is named logMetricRecords here but fills the same
     * last constructor slot as isAggregationEnabled and shouldBypassDimensionValidation elsewhere.
     */
    public MinervaMetricsWriter buildBuildTypeRequest(
        Object client, AppVersionConfig appVersionConfig,
        ArcusDimensionValidator validator, Logger2 logger, boolean logMetricRecords) {
        // The client parameter is named client, not amazonMinerva, but the null-to-null rule is
        // the same.
        if (client == null) {
            return null;
        }
        final EnumSet<Predefined> required = EnumSet.of(
            Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
            Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        // Typing the set as MappingSource lets other config types join it, as
        // buildCollectionSelectionRequest does by adding profileTypeConfig.
        final Set<MappingSource> mappingSources = new HashSet<>(Arrays.asList(
            appVersionConfig));
        final Set<String> mappingDimensions = Collections.emptySet();
        // A unique first id string. Together with its own schema string it marks this writer as
        // separate from every other one built here.
        return new MinervaMetricsWriter("i1jybfc6", "pqeu/2/03330400",
            (AmazonMinerva) client, required, mappingSources, mappingDimensions, validator,
            logger, logMetricRecords);
    }

    /**
     * A sampled recorder for the display-info mismatch metric under ScreensaverMetrics, alongside
     * the other mismatch recorders.
     */
    public MinervaMetric createDisplayInfoMismatchMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
        // Null writer returns null; config is not consulted.
        if (writer == null) {
            return null;
        }
        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "ScreensaverMetrics",
            ScreensaverMetric.DisplayInfoProviderMismatchedStatus.name());
        // Built the same way as the other sampled recorders: namespace literal, writer, MetricId
        // and the caller's sampling source.
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
            metricId, config);
    }

    /**
     * Declares two custom dimensions, SyncTrigger and a cloud-sync exception reason. SyncTrigger
     * also appears in createUssSyncEvent's larger set.
     */
    public MinervaMetricsWriter buildSyncTriggerRequest(
        Object client, AppVersionConfig appVersionConfig,
        ArcusDimensionValidator validator, Logger2 logger, boolean logMetricRecords) {
        // Same null guard; no cast happens for a null client.
        if (client == null) {
            return null;
        }
        final EnumSet<Predefined> required = EnumSet.of(
            Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
            Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        final Set<MappingSource> mappingSources = new HashSet<>(Arrays.asList(
            appVersionConfig));
        // A two-name mutable set. The exception-reason name appears only in this writer.
        final Set<String> mappingDimensions = new HashSet<>(Arrays.asList("SyncTrigger", "USSSyncFromCloudExceptionReason"));
        return new MinervaMetricsWriter("73pnvfrn", "rnzv/2/03330400",
            (AmazonMinerva) client, required, mappingSources, mappingDimensions, validator,
            logger, logMetricRecords);
    }

    /**
     * No custom dimensions and a unique first id string. Its schema string differs from the other
     * no-dimension writers.
     */
    public MinervaMetricsWriter buildSoftwareVersionRequest(
        Object client, AppVersionConfig appVersionConfig,
        ArcusDimensionValidator validator, Logger2 logger, boolean logMetricRecords) {
        // Returns null for a null client, like every writer factory.
        if (client == null) {
            return null;
        }
        final EnumSet<Predefined> required = EnumSet.of(
            Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
            Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        final Set<MappingSource> mappingSources = new HashSet<>(Arrays.asList(
            appVersionConfig));
        final Set<String> mappingDimensions = Collections.emptySet();
        return new MinervaMetricsWriter("7ijd4eys", "w059/2/02330400",
            (AmazonMinerva) client, required, mappingSources, mappingDimensions, validator,
            logger, logMetricRecords);
    }

    /**
     * A sampled recorder under the StockPhotoScreensaverItem component.
     * createResourceLoadingMetric uses the same component with a different StockPhotoMetric
     * constant.
     */
    public MinervaMetric createResourcePreparationMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
        // Writer null check only. The sampling source may be null and is passed through.
        if (writer == null) {
            return null;
        }
        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "StockPhotoScreensaverItem",
            StockPhotoMetric.ResourcePreparationDuration.name());
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
            metricId, config);
    }

    /**
     * The metric name is the literal OverallError, not an enum name(), so renaming an enum
     * constant never affects it. It forms a triple with createOverallSuccessMetric and
     * createOverallTimeMetric under the APSMetrics component.
     */
    public MinervaMetric createOverallErrorMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
        // Null writer gives a null recorder.
        if (writer == null) {
            return null;
        }
        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "APSMetrics",
            "OverallError");
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
            metricId, config);
    }

    /**
     * The success member of the APSMetrics triple, with a literal metric name like the other two.
     */
    public MinervaMetric createOverallSuccessMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
        // Same writer null check as the error and time recorders.
        if (writer == null) {
            return null;
        }
        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "APSMetrics",
            "OverallSuccess");
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
            metricId, config);
    }

    /**
     * Builds one RoutingMetrics from the per-provider load and lifecycle reporters and returns it
     * wrapped in ProfileGatedMetrics with profileTypeSource. No argument is null-checked. Every
     * parameter has the MinervaMetric type, so the call below matches arguments by position only,
     * and a misplaced argument still compiles. The RoutingMetrics slot order, not this parameter
     * list, decides where each reporter lands.
     */
    public MinervaMetric createProfileGatedMetrics(
        Logger2 logger,
        ProfileTypeSource profileTypeSource,
        MinervaMetric loadItemsSucceededMetric,
        MinervaMetric loadItemsTimedOutMetric,
        MinervaMetric loadItemsUnhandledExceptionMetric,
        MinervaMetric loadItemStartedPaidMetric,
        MinervaMetric loadItemsSucceededPaidMetric,
        MinervaMetric loadItemsTimedOutPaidMetric,
        MinervaMetric onStartScreenSaverActivityMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderPaidMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderPaidMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationPaidMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutPaidMetric,
        MinervaMetric loadItemStartedGooglePhotosMetric,
        MinervaMetric loadItemsSucceededGooglePhotosMetric,
        MinervaMetric loadItemsTimedOutGooglePhotosMetric,
        MinervaMetric onStartScreenSaverActivityGooglePhotosMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderGooglePhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderGooglePhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationGooglePhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutGooglePhotosMetric,
        MinervaMetric loadItemStartedGlideImageFromUrlMetric,
        MinervaMetric loadItemsSucceededGlideImageFromUrlMetric,
        MinervaMetric loadItemsTimedOutGlideImageFromUrlMetric,
        MinervaMetric onStartScreenSaverActivityGlideImageFromUrlMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderGlideImageFromUrlMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderGlideImageFromUrlMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationGlideImageFromUrlMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutGlideImageFromUrlMetric,
        MinervaMetric loadItemStartedProfilePhotosMetric,
        MinervaMetric loadItemsSucceededProfilePhotosMetric,
        MinervaMetric loadItemsTimedOutProfilePhotosMetric,
        MinervaMetric onStartScreenSaverActivityProfilePhotosMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderProfilePhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderProfilePhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationProfilePhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutProfilePhotosMetric,
        MinervaMetric loadItemStartedDemoMetric,
        MinervaMetric loadItemsSucceededDemoMetric,
        MinervaMetric loadItemsTimedOutDemoMetric,
        MinervaMetric onStartScreenSaverActivityDemoMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderDemoMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderDemoMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationDemoMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutDemoMetric,
        MinervaMetric loadItemStartedFileOnDeviceStorageAbstractionFimMetric,
        MinervaMetric loadItemsSucceededFileOnDeviceStorageAbstractionFimMetric,
        MinervaMetric loadItemsTimedOutFileOnDeviceStorageAbstractionFimMetric,
        MinervaMetric onStartScreenSaverActivityFileOnDeviceStorageAbstractionFimMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderFileOnDeviceStorageAbstractionFimMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderFileOnDeviceStorageAbstractionFimMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationFileOnDeviceStorageAbstractionFimMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutFileOnDeviceStorageAbstractionFimMetric,
        MinervaMetric loadItemStartedPhotosLensMetric,
        MinervaMetric loadItemsSucceededPhotosLensMetric,
        MinervaMetric loadItemsTimedOutPhotosLensMetric,
        MinervaMetric onStartScreenSaverActivityPhotosLensMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderPhotosLensMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderPhotosLensMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationPhotosLensMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutPhotosLensMetric,
        MinervaMetric loadItemStartedStockPhotosMetric,
        MinervaMetric loadItemsSucceededStockPhotosMetric,
        MinervaMetric loadItemsTimedOutStockPhotosMetric,
        MinervaMetric onStartScreenSaverActivityStockPhotosMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderStockPhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderStockPhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationStockPhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutStockPhotosMetric,
        MinervaMetric loadItemStartedPseudoProfilePhotosMetric,
        MinervaMetric loadItemsSucceededPseudoProfilePhotosMetric,
        MinervaMetric loadItemsTimedOutPseudoProfilePhotosMetric,
        MinervaMetric onStartScreenSaverActivityPseudoProfilePhotosMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderPseudoProfilePhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderPseudoProfilePhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationPseudoProfilePhotosMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutPseudoProfilePhotosMetric,
        MinervaMetric loadItemStartedDollyAssetsMetric,
        MinervaMetric loadItemsSucceededDollyAssetsMetric,
        MinervaMetric loadItemsTimedOutDollyAssetsMetric,
        MinervaMetric onStartScreenSaverActivityDollyAssetsMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderDollyAssetsMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderDollyAssetsMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationDollyAssetsMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutDollyAssetsMetric,
        MinervaMetric loadItemStartedOnDeviceMetric,
        MinervaMetric loadItemsSucceededOnDeviceMetric,
        MinervaMetric loadItemsTimedOutOnDeviceMetric,
        MinervaMetric onStartScreenSaverActivityOnDeviceMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderOnDeviceMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderOnDeviceMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationOnDeviceMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutOnDeviceMetric,
        MinervaMetric loadItemStartedPhotosAlbumMetric,
        MinervaMetric loadItemsSucceededPhotosAlbumMetric,
        MinervaMetric loadItemsTimedOutPhotosAlbumMetric,
        MinervaMetric onStartScreenSaverActivityPhotosAlbumMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderPhotosAlbumMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderPhotosAlbumMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationPhotosAlbumMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutPhotosAlbumMetric,
        MinervaMetric loadItemStartedFileOnExternalStorageAbstractionFimMetric,
        MinervaMetric loadItemsSucceededFileOnExternalStorageAbstractionFimMetric,
        MinervaMetric loadItemsTimedOutFileOnExternalStorageAbstractionFimMetric,
        MinervaMetric onStartScreenSaverActivityFileOnExternalStorageAbstractionFimMetric,
        MinervaMetric onDestroyActivityCompleteAmbientModeDestructionNotificationProviderFileOnExternalStorageAbstractionFimMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationNotificationProviderFileOnExternalStorageAbstractionFimMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationFileOnExternalStorageAbstractionFimMetric,
        MinervaMetric onAttachedCompleteAmbientModeCreationTimedOutFileOnExternalStorageAbstractionFimMetric,
        MinervaMetric loadItemStartedFallbackMetric,
        MinervaMetric loadItemsSucceededFallbackMetric,
        MinervaMetric loadItemsTimedOutFallbackMetric) {
        // The routing order differs from the parameter order.
        final RoutingMetrics routingMetrics = new RoutingMetrics(
            logger, "AmazonPhotosScreensaver",
            loadItemsTimedOutMetric,
            loadItemsUnhandledExceptionMetric,
            loadItemStartedPaidMetric,
            loadItemsSucceededPaidMetric,
            loadItemsTimedOutPaidMetric,
            onStartScreenSaverActivityMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderPaidMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderPaidMetric,
            onAttachedCompleteAmbientModeCreationPaidMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderProfilePhotosMetric,
            onAttachedCompleteAmbientModeCreationTimedOutPaidMetric,
            loadItemStartedGooglePhotosMetric,
            loadItemsSucceededGooglePhotosMetric,
            loadItemsTimedOutGooglePhotosMetric,
            onStartScreenSaverActivityGooglePhotosMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderGooglePhotosMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderGooglePhotosMetric,
            onAttachedCompleteAmbientModeCreationGooglePhotosMetric,
            onAttachedCompleteAmbientModeCreationTimedOutGooglePhotosMetric,
            loadItemStartedGlideImageFromUrlMetric,
            loadItemsSucceededGlideImageFromUrlMetric,
            loadItemsTimedOutGlideImageFromUrlMetric,
            onStartScreenSaverActivityGlideImageFromUrlMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderGlideImageFromUrlMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderGlideImageFromUrlMetric,
            onAttachedCompleteAmbientModeCreationGlideImageFromUrlMetric,
            onAttachedCompleteAmbientModeCreationTimedOutGlideImageFromUrlMetric,
            loadItemStartedProfilePhotosMetric,
            loadItemsSucceededProfilePhotosMetric,
            loadItemsTimedOutProfilePhotosMetric,
            onStartScreenSaverActivityProfilePhotosMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderProfilePhotosMetric,
            onAttachedCompleteAmbientModeCreationProfilePhotosMetric,
            onAttachedCompleteAmbientModeCreationTimedOutProfilePhotosMetric,
            loadItemStartedDemoMetric,
            loadItemsSucceededDemoMetric,
            loadItemsTimedOutDemoMetric,
            onStartScreenSaverActivityDemoMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderDemoMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderDemoMetric,
            onAttachedCompleteAmbientModeCreationDemoMetric,
            onAttachedCompleteAmbientModeCreationTimedOutDemoMetric,
            loadItemStartedFileOnDeviceStorageAbstractionFimMetric,
            loadItemsSucceededFileOnDeviceStorageAbstractionFimMetric,
            loadItemsTimedOutFileOnDeviceStorageAbstractionFimMetric,
            onStartScreenSaverActivityFileOnDeviceStorageAbstractionFimMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderFileOnDeviceStorageAbstractionFimMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderFileOnDeviceStorageAbstractionFimMetric,
            onAttachedCompleteAmbientModeCreationFileOnDeviceStorageAbstractionFimMetric,
            onAttachedCompleteAmbientModeCreationTimedOutFileOnDeviceStorageAbstractionFimMetric,
            loadItemStartedPhotosLensMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderPhotosLensMetric,
            loadItemsSucceededPhotosLensMetric,
            onStartScreenSaverActivityPhotosLensMetric,
            loadItemsTimedOutPhotosLensMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderPhotosLensMetric,
            onAttachedCompleteAmbientModeCreationPhotosLensMetric,
            onAttachedCompleteAmbientModeCreationTimedOutPhotosLensMetric,
            loadItemStartedStockPhotosMetric,
            loadItemsSucceededStockPhotosMetric,
            loadItemsTimedOutStockPhotosMetric,
            onStartScreenSaverActivityStockPhotosMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderStockPhotosMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderStockPhotosMetric,
            onAttachedCompleteAmbientModeCreationStockPhotosMetric,
            onAttachedCompleteAmbientModeCreationTimedOutStockPhotosMetric,
            loadItemStartedPseudoProfilePhotosMetric,
            loadItemsSucceededPseudoProfilePhotosMetric,
            loadItemsTimedOutPseudoProfilePhotosMetric,
            onStartScreenSaverActivityPseudoProfilePhotosMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderPseudoProfilePhotosMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderPseudoProfilePhotosMetric,
            onAttachedCompleteAmbientModeCreationPseudoProfilePhotosMetric,
            onAttachedCompleteAmbientModeCreationTimedOutPseudoProfilePhotosMetric,
            loadItemStartedDollyAssetsMetric,
            loadItemsSucceededDollyAssetsMetric,
            loadItemsTimedOutDollyAssetsMetric,
            onStartScreenSaverActivityDollyAssetsMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderDollyAssetsMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderDollyAssetsMetric,
            onAttachedCompleteAmbientModeCreationDollyAssetsMetric,
            onAttachedCompleteAmbientModeCreationTimedOutDollyAssetsMetric,
            loadItemStartedOnDeviceMetric,
            loadItemsSucceededMetric,
            loadItemsSucceededOnDeviceMetric,
            onStartScreenSaverActivityOnDeviceMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderOnDeviceMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderOnDeviceMetric,
            onAttachedCompleteAmbientModeCreationOnDeviceMetric,
            onAttachedCompleteAmbientModeCreationTimedOutOnDeviceMetric,
            loadItemStartedPhotosAlbumMetric,
            loadItemsSucceededPhotosAlbumMetric,
            loadItemsTimedOutOnDeviceMetric,
            loadItemsTimedOutPhotosAlbumMetric,
            onStartScreenSaverActivityPhotosAlbumMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderPhotosAlbumMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderPhotosAlbumMetric,
            onAttachedCompleteAmbientModeCreationPhotosAlbumMetric,
            onAttachedCompleteAmbientModeCreationTimedOutPhotosAlbumMetric,
            loadItemStartedFileOnExternalStorageAbstractionFimMetric,
            loadItemsSucceededFileOnExternalStorageAbstractionFimMetric,
            loadItemsTimedOutFileOnExternalStorageAbstractionFimMetric,
            onStartScreenSaverActivityFileOnExternalStorageAbstractionFimMetric,
            onDestroyActivityCompleteAmbientModeDestructionNotificationProviderFileOnExternalStorageAbstractionFimMetric,
            onAttachedCompleteAmbientModeCreationNotificationProviderFileOnExternalStorageAbstractionFimMetric,
            onAttachedCompleteAmbientModeCreationFileOnExternalStorageAbstractionFimMetric,
            onAttachedCompleteAmbientModeCreationTimedOutFileOnExternalStorageAbstractionFimMetric,
            loadItemStartedFallbackMetric,
            loadItemsSucceededFallbackMetric,
            loadItemsTimedOutFallbackMetric);
        // The caller gets the ProfileGatedMetrics wrapper, not the RoutingMetrics, and never holds
        // a reference to the inner routing object.
        return new ProfileGatedMetrics(routingMetrics, profileTypeSource);
    }

    /**
     * The time member of the APSMetrics triple, built like the error and success recorders with a
     * literal metric name.
     */
    public MinervaMetric createOverallTimeMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
        // Null writer returns null before the MetricId is built.
        if (writer == null) {
            return null;
        }
        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "APSMetrics",
            "OverallTime");
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
            metricId, config);
    }

    /**
     * A writer whose mapping sources are appVersionConfig and profileTypeConfig, with the single
     * custom dimension CollectionSelection. Its schema string is the one
     * COLLECTION_SELECTION_EVENT_SCHEMA_ID does not equal, so the two collection-selection writers
     * stay separate.
     */
    public MinervaMetricsWriter buildCollectionSelectionRequest(
        Object client, AppVersionConfig appVersionConfig,
        ProfileTypeConfig profileTypeConfig,
        ArcusDimensionValidator validator, Logger2 logger, boolean logMetricRecords) {
        // Null client returns null; profileTypeConfig is not checked.
        if (client == null) {
            return null;
        }
        final EnumSet<Predefined> required = EnumSet.of(
            Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
            Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        // Two mapping sources in one HashSet. If both arguments are equal objects the set holds
        // one entry, and a null in either adds a null element.
        final Set<MappingSource> mappingSources = new HashSet<>(Arrays.asList(
            appVersionConfig,
            profileTypeConfig));
        final Set<String> mappingDimensions = new HashSet<>(Arrays.asList("CollectionSelection"));
        // A unique first id string, with a schema string that differs from the ones used by the
        // single-source writers.
        return new MinervaMetricsWriter("ata4q9c4", "tvgq/2/02330410",
            (AmazonMinerva) client, required, mappingSources, mappingDimensions, validator,
            logger, logMetricRecords);
    }

    /**
     * Two mapping sources and two custom dimensions, ResourceProvider and ResetFromOverlay, on a
     * first id string found nowhere else in the class.
     */
    public MinervaMetricsWriter buildResourceProviderRequest(Object client,
                                                      AppVersionConfig appVersionConfig,
                                                      ProfileTypeConfig profileTypeConfig,
                                                      ArcusDimensionValidator validator,
                                                      Logger2 logger, boolean logMetricRecords) {
        // Same null-to-null rule; the cast below runs only for non-null input.
        if (client == null) {
            return null;
        }
        final EnumSet<Predefined> required = EnumSet.of(
                Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        // Like buildCollectionSelectionRequest, duplicate or equal configs collapse into one set
        // entry.
        final Set<MappingSource> mappingSources = new HashSet<>(Arrays.asList(
                appVersionConfig,
                profileTypeConfig));
        final Set<String> mappingDimensions = new HashSet<>(
                Arrays.asList("ResourceProvider", "ResetFromOverlay"));
        return new MinervaMetricsWriter("m3ob1tbn", "dwys/2/01330410",
                (AmazonMinerva) client, required, mappingSources, mappingDimensions, validator,
                logger, logMetricRecords);
    }

    /**
     * An AllowListMetrics over four StockPhotoMetric ids under StockPhotoCollectionProvider. They
     * form attempted and performed pairs, one for collections and one for collection items.
     */
    public MinervaMetric createStockPhotoCollectionMetrics(Logger2 logger, MinervaMetricsWriter writer) {
        // Null writer gives a null recorder.
        if (writer == null) {
            return null;
        }
        // The namespace literal is repeated in the recorder and in each MetricId, so renaming it
        // means editing every copy.
        return new AllowListMetrics(
            logger,
            "AmazonPhotosScreensaver",
            writer,
            new MetricId(
                "AmazonPhotosScreensaver",
                "StockPhotoCollectionProvider",
                StockPhotoMetric.FactoryCollectionsSyncAttempted.name()),
            new MetricId(
                "AmazonPhotosScreensaver",
                "StockPhotoCollectionProvider",
                StockPhotoMetric.FactoryCollectionsSyncPerformed.name()),
            new MetricId(
                "AmazonPhotosScreensaver",
                "StockPhotoCollectionProvider",
                StockPhotoMetric.FactoryCollectionItemsSyncAttempted.name()),
            new MetricId(
                "AmazonPhotosScreensaver",
                "StockPhotoCollectionProvider",
                StockPhotoMetric.FactoryCollectionItemsSyncPerformed.name()));
    }

    /**
     * A sampled recorder for LoadItemsSucceeded under the BasicScreensaver component, a name no
     * other factory here uses.
     */
    public MinervaMetric createLoadItemsSucceededMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
        // Writer check only; config may be null.
        if (writer == null) {
            return null;
        }
        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "BasicScreensaver",
            ScreensaverMetric.LoadItemsSucceeded.name());
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
            metricId, config);
    }

    /**
     * A sampled recorder for ManifestChanged under UpdateManifestWorker. The difference from
     * createManifestReporter is the StockPhotoMetric constant.
     */
    public MinervaMetric createManifestChangedMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
        // Null writer returns null.
        if (writer == null) {
            return null;
        }
        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "UpdateManifestWorker",
            StockPhotoMetric.ManifestChanged.name());
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
            metricId, config);
    }

    /**
     * No custom dimensions and a unique first id string, with the appVersionConfig mapping source
     * only.
     */
    public MinervaMetricsWriter buildAccountStateRequest(
        Object client, AppVersionConfig appVersionConfig,
        ArcusDimensionValidator validator, Logger2 logger, boolean logMetricRecords) {
        // Same null guard as every writer factory.
        if (client == null) {
            return null;
        }
        final EnumSet<Predefined> required = EnumSet.of(
            Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
            Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        final Set<MappingSource> mappingSources = new HashSet<>(Arrays.asList(
            appVersionConfig));
        final Set<String> mappingDimensions = Collections.emptySet();
        return new MinervaMetricsWriter("noc72ngy", "s9wr/2/04330400",
            (AmazonMinerva) client, required, mappingSources, mappingDimensions, validator,
            logger, logMetricRecords);
    }

    /**
     * An AllowListMetrics over three AccountStateManager ids, one for deregistration and two for
     * its directory cleanup outcome.
     */
    public MinervaMetric createAccountStateMetrics(Logger2 logger, MinervaMetricsWriter writer) {
        // Null writer gives a null recorder.
        if (writer == null) {
            return null;
        }
        return new AllowListMetrics(
            logger,
            "AmazonPhotosScreensaver",
            writer,
            new MetricId(
                "AmazonPhotosScreensaver",
                "AccountStateManager",
                ScreensaverMetric.AccountDeregistered.name()),
            new MetricId(
                "AmazonPhotosScreensaver",
                "AccountStateManager",
                ScreensaverMetric.DeregistrationDirectoriesCleanupFinished.name()),
            new MetricId(
                "AmazonPhotosScreensaver",
                "AccountStateManager",
                ScreensaverMetric.DeregistrationDirectoriesCleanupFailure.name()));
    }

    /**
     * A recorder for RemoteConfigSyncPerformed under ArcusManager that takes no sampling parameter
     * at all.
     */
    public MinervaMetric createRemoteConfigSyncPerformedMetric(Logger2 logger, MinervaMetricsWriter writer) {
        // Returns null for a null writer before the MetricId is built.
        if (writer == null) {
            return null;
        }

        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "ArcusManager",
            ScreensaverMetric.RemoteConfigSyncPerformed.name());

        // Passes createDoubleValueObject(0.01) where most sampled recorders take an
        // ArcusSamplingRateControllerProvider. The literal equals BD_SAMPLING_ONE_IN_HUNDRED but
        // is written separately, so changing the constant leaves this recorder as it is.
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer, metricId,
        createDoubleValueObject(0.01));
    }

    /**
     * Mirrors createRemoteConfigSyncPerformedMetric for the skipped outcome, with the same
     * component and fixed value.
     */
    public MinervaMetric createRemoteConfigSyncSkippedMetric(Logger2 logger, MinervaMetricsWriter writer) {
        if (writer == null) {
            return null;
        }

        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "ArcusManager",
            ScreensaverMetric.RemoteConfigSyncSkipped.name());

        // The same literal 0.01 as the performed recorder. Editing one does not edit the other.
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer, metricId,
         createDoubleValueObject(0.01));
    }

    /**
     * A sampled recorder for the clock-off date mismatch under ScreensaverMetrics.
     */
    public MinervaMetric createProviderMismatchClockOffMetric(Logger2 logger, MinervaMetricsWriter writer,
         ArcusSamplingRateControllerProvider config) {
         // Null writer returns null.
         if (writer == null) {
             return null;
         }
         final MetricId metricId = new MetricId(
                 "AmazonPhotosScreensaver",
                 "ScreensaverMetrics",
                 ScreensaverMetric.ProviderMismatchDateClockOff.name());
         return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                 metricId, config);
     }

    /**
     * Mirrors the clock-off recorder and differs only in the enum constant.
     */
    public MinervaMetric createProviderMismatchClockOnMetric(Logger2 logger, MinervaMetricsWriter writer,
         ArcusSamplingRateControllerProvider config) {
         // Same writer null check as its Off counterpart.
         if (writer == null) {
             return null;
         }
         final MetricId metricId = new MetricId(
                 "AmazonPhotosScreensaver",
                 "ScreensaverMetrics",
                 ScreensaverMetric.ProviderMismatchDateClockOn.name());
         return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                 metricId, config);
     }

    /**
     * A sampled recorder for successful hint fetches, under a component string that no other
     * factory here uses.
     */
    public MinervaMetric createHintsFetchSuccessMetric(Logger2 logger, MinervaMetricsWriter writer,
         ArcusSamplingRateControllerProvider config) {
         // Null writer returns null; config is not checked.
         if (writer == null) {
             return null;
         }
         final MetricId metricId = new MetricId(
                 "AmazonPhotosScreensaver",
                 "AlexaHintManager",
                 ScreensaverMetric.HintsFetchSuccessful.name());
         return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                 metricId, config);
     }



    /**
     * Holds the same text as the namespace literal used by the earlier factories. Those literals
     * do not reference this constant, so changing it affects only the factories that use it by
     * name.
     */
    private static final String SESSION_COUNTER_FEATURE_NAME_NAMESPACE_V2 = "AmazonPhotosScreensaver";

    /**
     * BASE_EVENT_METRIC_ID has the same value as createThirdClient's literal first string.
     */
    private static final String BASE_EVENT_METRIC_ID = "2z4x2yjj";
    /**
     * Paired with BASE_EVENT_METRIC_ID only in createBaseEvent.
     */
    private static final String BASE_EVENT_SCHEMA_ID = "uoep/2/03330400";
    /**
     * Used with SCREENSAVER_EVENT_METRIC_ID in createPhotoEvent.
     */
    private static final String PHOTO_EVENT_SCHEMA_ID = "e7k5/2/04330400";
    /**
     * Equal to the literal first string of six create...Client writers. Those copies do not follow
     * changes to this constant.
     */
    private static final String SCREENSAVER_EVENT_METRIC_ID = "ue5jyi1d";
    /**
     * Used only by createDirectiveSyncEvent.
     */
    private static final String DIRECTIVE_SYNC_EVENT_SCHEMA_ID = "935e/2/02330400";
    /**
     * Used only by createDirectiveSyncEvent.
     */
    private static final String DIRECTIVE_SYNC_EVENT_METRIC_ID = "b552je2i";
    /**
     * Used only by createResultEvent.
     */
    private static final String RESULT_EVENT_SCHEMA_ID = "mj7e/2/03330400";
    /**
     * Used only by createResultEvent.
     */
    private static final String RESULT_EVENT_METRIC_ID = "fpjvts90";
    /**
     * Used with SCREENSAVER_EVENT_METRIC_ID in createScreensaverSessionEvent.
     */
    private static final String SCREENSAVER_SESSION_EVENT_SCHEMA_ID = "xtfp/2/03330400";
    /**
     * Used only by createResourceSelectionEvent.
     */
    private static final String FEATURE_EVENT_SCHEMA_ID = "s3rt/2/06330400";
    /**
     * Shared by createResourceSelectionEvent and createCollectionSelectionEvent, and equal to
     * createCollectionClient's literal.
     */
    private static final String FEATURE_EVENT_METRIC_ID = "b5ul2j8a";
    /**
     * Used only by createSetExperienceEvent.
     */
    private static final String SET_EXPERIENCE_EVENT_SCHEMA_ID = "qaaf/2/03330400";
    /**
     * Used only by createImageLoadFailedEvent.
     */
    private static final String CDTS_METRIC_EVENT_SCHEMA_ID = "cuzi/2/03330400";
    /**
     * Equal to createSelectionClient's literal first string; the two are separate copies.
     */
    private static final String CDTS_METRIC_EVENT_METRIC_ID = "fa0jprhb";
    /**
     * Used by createCollectionSelectionEvent. It differs from the schema literal in
     * buildCollectionSelectionRequest.
     */
    private static final String COLLECTION_SELECTION_EVENT_SCHEMA_ID = "m8oo/2/02330410";
    /**
     * Public, unlike the other ids, so code outside this class can read it. Changing it changes
     * the schema createUssSyncEvent writes.
     */
    public static final String USS_SYNC_EVENT_SCHEMA_ID = "xvqi/2/02330400";
    /**
     * Public alongside the USS schema constant and used only by createUssSyncEvent.
     */
    public static final String USS_SYNC_EVENT_METRIC_ID = "8u3q6vwo";

    /**
     * Used only by createDeviceTypeMetric. Its value equals the literal passed by the two
     * remote-config recorders.
     */
    private static final double BD_SAMPLING_ONE_IN_HUNDRED = 0.01;

    /**
     * A sampled recorder for a second memory-stats metric under MemoryStatsHelper, with its
     * namespace taken from the constant.
     */
    public MinervaMetric createMemoryStatsMetric2(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Null writer returns null; samplingRateProvider is passed through unchecked.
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

    /**
     * A sampled recorder for ManifestLoadSucceeded, one of the UpdateManifestWorker metrics built
     * from the namespace constant.
     */
    public MinervaMetric createManifestLoadSucceededMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Same writer null check as the other sampled recorders.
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

    /**
     * A sampled recorder for ManifestUsedChanged under UpdateManifestWorker.
     */
    public MinervaMetric createManifestUsedChangedMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Null writer gives a null recorder.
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

    /**
     * A sampled recorder for ResourceLoadingDuration under StockPhotoScreensaverItem. It pairs by
     * component with createResourcePreparationMetric.
     */
    public MinervaMetric createResourceLoadingMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Returns null for a null writer.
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

    /**
     * A sampled recorder for the swap-PSS memory metric under MemoryStatsHelper.
     */
    public MinervaMetric createMemorySwapPssMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Same null rule as the other memory-stats recorders.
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
     * The metric name is the literal getThumbnailSuccess, not an enum name(), under the
     * CDTSMetrics component.
     */
    public MinervaMetric createThumbnailSuccessMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Null writer returns null.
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
     * The only recorder here whose name comes from DeviceInfoEvent instead of ScreensaverMetric or
     * StockPhotoMetric. It takes no sampling parameter.
     */
    public MinervaMetric createDeviceTypeMetric(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // Null writer gives a null recorder.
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
     * A sampled recorder for blank-screen session duration under the Session component, which
     * createSessionMetrics also uses.
     */
    public MinervaMetric createBlankScreenDurationMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Writer null check only.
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

    /**
     * A sampled recorder for the hints-on provider mismatch under ScreensaverMetrics.
     */
    public MinervaMetric createProviderMismatchHintsOnMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Null writer returns null.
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

    /**
     * A sampled recorder for the display-info-on mismatch. It differs from
     * createDisplayInfoMismatchMetric in its enum constant and in building the namespace from the
     * constant.
     */
    public MinervaMetric createProviderMismatchDisplayInfoOnMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Same writer null check.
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

    /**
     * Mirrors the display-info-on recorder and differs only in the enum constant.
     */
    public MinervaMetric createProviderMismatchDisplayInfoOffMetric(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Null writer returns null.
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
     * An AllowListMetrics over three ids across two component strings. The first id uses the
     * broadcast receiver component and the other two the recording worker component.
     */
    public MinervaMetric createOobeRecordingMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // Null writer gives a null recorder.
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

    /**
     * An AllowListMetrics over a single id. The list form still applies even with one member.
     */
    public MinervaMetric createOobeExpectExpFailMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // Null writer returns null.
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
     * An AllowListMetrics over five launch ids. The first uses the launch Model component and the
     * other four the launch ViewModel component.
     */
    public MinervaMetric createOobeLaunchMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // Same null rule as the other allow-list factories.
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
     * Two failure ids across the same launch Model and ViewModel components as
     * createOobeLaunchMetrics.
     */
    public MinervaMetric createOobeInitializeMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // Null writer returns null.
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

    /**
     * Two ids across the collection-selection Model and ViewModel components.
     */
    public MinervaMetric createOobePhotosCollectionMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // Null writer gives a null recorder.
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
     * A writer built from the named constants instead of literals, with no custom dimensions. The
     * boolean is named shouldBypassDimensionValidation but fills the same last constructor slot as
     * in the other writer factories.
     */
    public MinervaMetricsWriter createScreensaverSessionEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        // A null client returns null before the cast. A non-null client of another type throws
        // ClassCastException when the writer is built.
        if (minerva == null) {
            return null;
        }

        // Same four predefined dimensions, as a new EnumSet on each call.
        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        // A one-element mapping-source set. A null appVersionConfig gives a set holding null, not
        // an empty set.
        Set<MappingSource> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        // The shared immutable empty set, so this writer declares no custom names.
        Set<String> customDimensions = Collections.emptySet();

        // Pairs SCREENSAVER_EVENT_METRIC_ID with the session schema constant, so changing either
        // constant changes this writer.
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

    /**
     * A writer with the single custom dimension Result on its own id and schema constants.
     */
    public MinervaMetricsWriter createResultEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        // Null client returns null.
        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<MappingSource> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        // One name, Result, which no other writer here declares.
        Set<String> customDimensions = new HashSet<>(Arrays.asList(
                "Result"
        ));

        // Both ids come from constants used by no other factory.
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

    /**
     * A writer with no custom dimensions on SCREENSAVER_EVENT_METRIC_ID and the photo schema
     * constant.
     */
    public MinervaMetricsWriter createPhotoEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        // Same null-to-null rule.
        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<MappingSource> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        Set<String> customDimensions = Collections.emptySet();

        // Shares its first id with the session and set-experience writers, and differs from them
        // only in the schema constant.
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
     * A writer with the single custom dimension ImageLoadRequestFailedErrorType on the CDTS id and
     * schema constants.
     */
    public MinervaMetricsWriter createImageLoadFailedEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        // Null client returns null.
        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<MappingSource> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        // One error-type name, found only in this writer.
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
     * A writer with the single custom dimension ScreensaverSetExperience on
     * SCREENSAVER_EVENT_METRIC_ID.
     */
    public MinervaMetricsWriter createSetExperienceEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        // Null client gives a null writer.
        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<MappingSource> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        Set<String> customDimensions = new HashSet<>(Arrays.asList(
                "ScreensaverSetExperience"
        ));

        // The set-experience schema constant is the only thing that separates this writer from the
        // session and photo writers' id strings.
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

    /**
     * A writer with two custom dimensions, SyncSource and a directive-ignored reason, on the
     * directive-sync constants.
     */
    public MinervaMetricsWriter createDirectiveSyncEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        // Same null guard.
        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<MappingSource> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        // SyncSource is shared with createSyncClient and createUssSyncEvent; the ignored-reason
        // name appears only here.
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
     * A writer with nine custom dimension names, more than any other factory here, on the public
     * USS constants.
     */
    public MinervaMetricsWriter createUssSyncEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        // Null client returns null, so no nine-name set is built.
        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<MappingSource> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        // Nine distinct names in one HashSet. A repeated name would collapse into one entry, and
        // the order written here means nothing.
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

        // Uses the two public constants, so outside code that reads them sees the same strings
        // this writer uses.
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
     * A writer with no custom dimensions on FEATURE_EVENT_METRIC_ID and FEATURE_EVENT_SCHEMA_ID.
     */
    public MinervaMetricsWriter createResourceSelectionEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        // Null client returns null.
        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<MappingSource> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        Set<String> customDimensions = Collections.emptySet();

        // Shares its first id with createCollectionSelectionEvent, and the schema constant
        // separates them.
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
     * The only writer with three mapping sources. executionModeConfig and profileTypeConfig sit
     * between the validator and the logger, so its parameter order differs from the other event
     * factories.
     */
    public MinervaMetricsWriter createCollectionSelectionEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            ExecutionModeConfig executionModeConfig,
            ProfileTypeConfig profileTypeConfig,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        // Only the client is checked; a null config becomes a null element in the mapping set.
        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        // Three configs in one HashSet. Equal objects collapse, so passing the same object twice
        // gives fewer than three entries.
        Set<MappingSource> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig,
                executionModeConfig,
                profileTypeConfig
        ));

        // Four names, two of them, CollectionSelection and Style, shared with
        // createOperationModeClient.
        Set<String> customDimensions = new HashSet<>(Arrays.asList(
                "CollectionSelection",
                "ScreensaverExecutionMode",
                "Style",
                "LocalSelection"
        ));

        // Pairs the feature id constant with COLLECTION_SELECTION_EVENT_SCHEMA_ID, which no other
        // factory uses.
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
     * A writer with no custom dimensions on the base-event constants, whose id equals
     * createThirdClient's literal.
     */
    public MinervaMetricsWriter createBaseEvent(
            Object minerva,
            AppVersionConfig appVersionConfig,
            ArcusDimensionValidator arcusDimensionValidator,
            Logger2 logger,
            boolean shouldBypassDimensionValidation) {

        // Null client returns null.
        if (minerva == null) {
            return null;
        }

        EnumSet<Predefined> predefinedDimensions = EnumSet.of(
                Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION
        );

        Set<MappingSource> dimensionConfigs = new HashSet<>(Arrays.asList(
                appVersionConfig
        ));

        Set<String> customDimensions = Collections.emptySet();

        // Both strings come from constants. Changing BASE_EVENT_METRIC_ID changes this writer but
        // not createThirdClient.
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
     * An AllowListMetrics over seven ids spread over five component strings, all built from the
     * namespace constant.
     */
    public MinervaMetric createSessionMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // Null writer gives a null recorder.
        if (metricsWriter == null) {
            return null;
        }

        // Every MetricId repeats the namespace constant as its first part, so these stay in step
        // if the constant changes.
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
     * An AllowListMetrics over five StockPhotoMetric ids under UpdateManifestWorker, covering
     * download and load failures and two fallback outcomes.
     */
    public MinervaMetric createUpdateManifestMetrics(Logger2 logger, MinervaMetricsWriter metricsWriter) {
        // Null writer returns null.
        if (metricsWriter == null) {
            return null;
        }
        // All five share one component string and differ only in the enum constant's name().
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
