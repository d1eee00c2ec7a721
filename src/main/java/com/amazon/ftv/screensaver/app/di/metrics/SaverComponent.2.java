package com.amazon.ftv.screensaver.app.di.metrics;

import com.amazon.ftv.screensaver.app.metrics2.ProfileGatedMetrics;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.Predefined;

import app.logging.Logger2;
import app.metrics.minerva.AllowListMetrics;
import app.metrics.minerva.MappingSource;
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

/**
 * Factory methods that build the metrics writers and the metric recorders that sit on top of them.
 * Every method returns null when its client or writer argument is null, so a missing client gives
 * a null writer, and every recorder built from that writer is null too. Callers must accept null
 * results.
 */
public class SaverComponent {
    /**
     * Builds a sampled recorder for the memory statistic. Its sampling rate comes from the
     * supplied provider rather than a fixed value.
     */
    MinervaMetric createMemoryStatsMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
        // A null writer yields a null metric instead of an exception. The same guard repeats in
        // every recorder factory below.
        if (writer == null) {
            return null;
        }
        // The metric name comes from the enum constant's name(), so renaming
        // ScreensaverMetric.MaxMemUsedCleanDirty changes the emitted identifier.
        final MetricId memoryUsedMetricId = new MetricId(
            "AmazonPhotosScreensaver",
            "MemoryStatsHelper",
            ScreensaverMetric.MaxMemUsedCleanDirty.name());
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
            memoryUsedMetricId, config);
    }

    /**
     * Builds a writer whose records must carry the four predefined dimensions below. It has no
     * extra mapped dimensions. Returns null when client is null.
     */
    MinervaMetricsWriter buildBuildTypeRequest(
        Object client, AppVersionConfig appVersionConfig,
        ArcusDimensionValidator validator, Logger2 logger, boolean logMetricRecords) {
        // Only null is screened out here. A non-null client that is not an AmazonMinerva fails
        // with ClassCastException at the cast below.
        if (client == null) {
            return null;
        }
        // Every writer in this class requires the same four predefined dimensions. If one is added
        // or removed here, the other writers still require the old set.
        final EnumSet<Predefined> required = EnumSet.of(
            Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
            Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        // A HashSet keeps no order, so nothing may depend on the order in which mapping sources
        // are consulted.
        final Set<MappingSource> mappingSources = new HashSet<>(Arrays.asList(
            appVersionConfig));
        // Collections.emptySet() is immutable, so any attempt to add to this set afterwards throws
        // UnsupportedOperationException.
        final Set<String> mappingDimensions = Collections.emptySet();
        // The two leading string identifiers differ between writers. Copying a builder without
        // changing them makes two writers share them.
        return new MinervaMetricsWriter("i1jybfc6", "pqeu/2/03330400",
            (AmazonMinerva) client, required, mappingSources, mappingDimensions, validator,
            logger, logMetricRecords);
    }

    MinervaMetric createDisplayInfoMismatchMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
        if (writer == null) {
            return null;
        }
        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "ScreensaverMetrics",
            ScreensaverMetric.DisplayInfoProviderMismatchedStatus.name());
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
            metricId, config);
    }

    /**
     * Same as the build-type writer, except that it also maps the two named dimensions listed
     * below.
     */
    MinervaMetricsWriter buildSyncTriggerRequest(
        Object client, AppVersionConfig appVersionConfig,
        ArcusDimensionValidator validator, Logger2 logger, boolean logMetricRecords) {
        if (client == null) {
            return null;
        }
        final EnumSet<Predefined> required = EnumSet.of(
            Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
            Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        final Set<MappingSource> mappingSources = new HashSet<>(Arrays.asList(
            appVersionConfig));
        // Dimension names are matched as exact strings. A spelling change here must be matched
        // wherever these dimensions are set.
        final Set<String> mappingDimensions = new HashSet<>(Arrays.asList("SyncTrigger", "USSSyncFromCloudExceptionReason"));
        return new MinervaMetricsWriter("73pnvfrn", "rnzv/2/03330400",
            (AmazonMinerva) client, required, mappingSources, mappingDimensions, validator,
            logger, logMetricRecords);
    }

    /**
     * Same shape as the build-type writer, with no extra mapped dimensions. Only the identifier
     * strings differ.
     */
    MinervaMetricsWriter buildSoftwareVersionRequest(
        Object client, AppVersionConfig appVersionConfig,
        ArcusDimensionValidator validator, Logger2 logger, boolean logMetricRecords) {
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
     * The metric name comes from StockPhotoMetric, not ScreensaverMetric, but it is still recorded
     * under the same top-level string.
     */
    MinervaMetric createResourcePreparationMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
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
     * The metric name is a string literal here, not an enum name(), so enum renames do not affect
     * it.
     */
    MinervaMetric createOverallErrorMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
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

    MinervaMetric createOverallSuccessMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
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
     * Wraps the per-source load and lifecycle metrics in a RoutingMetrics and gates it by profile
     * type. RoutingMetrics receives its metrics by position only, so the meaning of each slot is
     * set by that constructor, not by these parameter names. Any edit to the argument list must be
     * checked slot by slot against it. There is no null guard: a null metric passed in is
     * forwarded unchanged, which can happen because the recorder factories return null for a null
     * writer. loadItemsSucceededMetric is not first in the routing list. It sits between
     * loadItemStartedOnDeviceMetric and loadItemsSucceededOnDeviceMetric. Likewise,
     * loadItemsTimedOutOnDeviceMetric sits inside the PhotosAlbum run, and the ProfilePhotos
     * destroy metric sits inside the Paid run. The PhotosLens entries are also in a different
     * order from their parameters. Move none of these without checking the slot it fills.
     */
    MinervaMetric createProfileGatedMetrics(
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
        // profileTypeSource is not given to RoutingMetrics. It is only used by the
        // ProfileGatedMetrics wrapper around it.
        return new ProfileGatedMetrics(routingMetrics, profileTypeSource);
    }

    /**
     * Sampled like the other APS metrics. The name is a string literal, so enum renames do not
     * affect it.
     */
    MinervaMetric createOverallTimeMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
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
     * Unlike the writers above, this one also uses profileTypeConfig as a mapping source.
     */
    MinervaMetricsWriter buildCollectionSelectionRequest(
        Object client, AppVersionConfig appVersionConfig,
        ProfileTypeConfig profileTypeConfig,
        ArcusDimensionValidator validator, Logger2 logger, boolean logMetricRecords) {
        if (client == null) {
            return null;
        }
        final EnumSet<Predefined> required = EnumSet.of(
            Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
            Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
        // Both configs go into one HashSet, so no precedence between them follows from the order
        // written here.
        final Set<MappingSource> mappingSources = new HashSet<>(Arrays.asList(
            appVersionConfig,
            profileTypeConfig));
        // Wrapping a single name in a HashSet keeps the set mutable, unlike the
        // Collections.emptySet() used by the writers with no mapped dimensions.
        final Set<String> mappingDimensions = new HashSet<>(Arrays.asList("CollectionSelection"));
        return new MinervaMetricsWriter("ata4q9c4", "tvgq/2/02330410",
            (AmazonMinerva) client, required, mappingSources, mappingDimensions, validator,
            logger, logMetricRecords);
    }

    /**
     * Same shape as the collection-selection writer, with its own identifiers and two mapped
     * dimension names.
     */
    MinervaMetricsWriter buildResourceProviderRequest(Object client,
                                                      AppVersionConfig appVersionConfig,
                                                      ProfileTypeConfig profileTypeConfig,
                                                      ArcusDimensionValidator validator,
                                                      Logger2 logger, boolean logMetricRecords) {
        if (client == null) {
            return null;
        }
        final EnumSet<Predefined> required = EnumSet.of(
                Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID, Predefined.SOFTWARE_VERSION);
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
     * Builds an allow-list recorder limited to the four stock-photo collection sync metrics below.
     * It takes no sampling provider, unlike the SamplingMetricRecorder factories.
     */
    MinervaMetric createStockPhotoCollectionMetrics(Logger2 logger, MinervaMetricsWriter writer) {
        if (writer == null) {
            return null;
        }
        // The four MetricIds share the same first two strings and differ only in their
        // StockPhotoMetric name, so renaming any of those enum constants changes what is allowed.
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
     * Produces the loadItemsSucceededMetric argument that createProfileGatedMetrics places by
     * position in its routing list.
     */
    MinervaMetric createLoadItemsSucceededMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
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
     * The metric name comes from StockPhotoMetric.ManifestChanged, so a rename there changes the
     * emitted identifier.
     */
    MinervaMetric createManifestChangedMetric(Logger2 logger, MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider config) {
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
     * Same shape as the build-type writer, with no extra mapped dimensions and its own identifier
     * strings.
     */
    MinervaMetricsWriter buildAccountStateRequest(
        Object client, AppVersionConfig appVersionConfig,
        ArcusDimensionValidator validator, Logger2 logger, boolean logMetricRecords) {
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
     * Allow-list recorder for the three account-state metrics below. It takes no sampling
     * provider.
     */
    MinervaMetric createAccountStateMetrics(Logger2 logger, MinervaMetricsWriter writer) {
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
     * Unlike most recorders here, this one is not given a sampling provider.
     */
    MinervaMetric createRemoteConfigSyncPerformedMetric(Logger2 logger, MinervaMetricsWriter writer) {
        if (writer == null) {
            return null;
        }

        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "ArcusManager",
            ScreensaverMetric.RemoteConfigSyncPerformed.name());

        // A fixed 0.01 goes in where other recorders take the provider, so the rate for this
        // metric cannot be changed through the provider config.
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer, metricId,
        createDoubleValueObject(0.01));
    }

    /**
     * Built exactly like the sync-performed recorder, with the same fixed 0.01 value. The two
     * differ only in the enum name used.
     */
    MinervaMetric createRemoteConfigSyncSkippedMetric(Logger2 logger, MinervaMetricsWriter writer) {
        if (writer == null) {
            return null;
        }

        final MetricId metricId = new MetricId(
            "AmazonPhotosScreensaver",
            "ArcusManager",
            ScreensaverMetric.RemoteConfigSyncSkipped.name());

        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer, metricId,
         createDoubleValueObject(0.01));
    }

    /**
     * The clock-off and clock-on mismatch metrics are separate recorders under the same
     * ScreensaverMetrics source. Their names come from the enum.
     */
    MinervaMetric createProviderMismatchClockOffMetric(Logger2 logger, MinervaMetricsWriter writer,
         ArcusSamplingRateControllerProvider config) {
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

    MinervaMetric createProviderMismatchClockOnMetric(Logger2 logger, MinervaMetricsWriter writer,
         ArcusSamplingRateControllerProvider config) {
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
     * Sampled through the supplied provider. The name comes from
     * ScreensaverMetric.HintsFetchSuccessful, so a rename there changes the emitted identifier.
     */
    MinervaMetric createHintsFetchSuccessMetric(Logger2 logger, MinervaMetricsWriter writer,
         ArcusSamplingRateControllerProvider config) {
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
}
