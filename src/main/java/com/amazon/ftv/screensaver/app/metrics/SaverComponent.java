/*
 * Builds the screensaver's metric recorders and metrics writers, one factory method per recorder
 * or writer configuration. Writer factories take the Minerva client as a plain Object, return null
 * when it is null, and otherwise cast it and wrap it in a MinervaMetricsWriter. Each writer gets
 * the same predefined dimensions, the app version and a set of approved metric names, which is
 * empty for most writers. Recorder factories take such a writer and return null when it is null,
 * so a missing client passes down the chain as null recorders and callers must check each result.
 * The class holds no fields, so its methods can be called in any order, and each non-null result
 * is a newly built object.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.Predefined;

import app.logging.Logger2;
import app.metrics.minerva.AllowListMetrics;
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
 * This class creates components required by the saver.
 */
public class SaverComponent {
    /**
     * Returns null when no writer is given, as every recorder factory in this class does.
     * Otherwise it builds an AllowListMetrics with a single MetricId in the ScreensaverMetrics
     * group. The metric name comes from ScreensaverDisabledTrace.name(), which is the enum
     * constant's declared identifier, so renaming that constant changes the name that is recorded.
     */
    MinervaMetric createDisabledTraceMetric(Logger2 logger,
                                            MinervaMetricsWriter writer) {
        if (writer == null) {
            return null;
        } else {
            // Like the other allow-list factories, this takes no sampling provider; only the
            // logger, the program name string, the writer and the listed MetricIds are passed.
            return new AllowListMetrics(logger, "AmazonPhotosScreensaver", writer, new MetricId(
                    "AmazonPhotosScreensaver",
                    "ScreensaverMetrics", ScreensaverMetric.ScreensaverDisabledTrace.name()));
        }
    }

    /**
     * Files its metric under the Takeover group rather than ScreensaverMetrics and is sampled
     * through the given provider. It shares that group with the first of the three ids built by
     * createAppLaunchedMetric.
     */
    MinervaMetric createTakeoverOverlayMetric(Logger2 logger,
                                              MinervaMetricsWriter writer,
                                              ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            // The provider is passed through unchanged and is never checked here, so a null
            // provider reaches SamplingMetricRecorder as it is; only the writer decides whether
            // null is returned.
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver",
                            "Takeover",
                            ScreensaverMetric.ScreensaverOverlayDisplay.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder named after ProviderMismatchHintsOff in the ScreensaverMetrics
     * group. Its structure matches the other mismatch factories below, and they differ only in the
     * enum constant used.
     */
    MinervaMetric createProviderHintsOffMetric(Logger2 logger,
            MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                            ScreensaverMetric.ProviderMismatchHintsOff.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder named after ProviderMismatchSlideSpeed, in the same group and with
     * the same null rule as the other mismatch factories.
     */
    MinervaMetric createProviderSlideSpeedMetric(Logger2 logger,
            MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                            ScreensaverMetric.ProviderMismatchSlideSpeed.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder named after ProviderMismatchSmartCaptionsOn. It is paired with the
     * Off variant below, and each state gets its own recorder object rather than one recorder
     * taking a flag.
     */
    MinervaMetric createSmartCaptionsOnMetric(Logger2 logger,
            MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                            ScreensaverMetric.ProviderMismatchSmartCaptionsOn.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds the Off counterpart of the recorder above, named after
     * ProviderMismatchSmartCaptionsOff, in the ScreensaverMetrics group.
     */
    MinervaMetric createSmartCaptionsOffMetric(Logger2 logger,
            MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                            ScreensaverMetric.ProviderMismatchSmartCaptionsOff.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder named after ScreensaverPhotoMode in the ScreensaverMetrics group;
     * a null writer yields null.
     */
    MinervaMetric createPhotoModeMetric(Logger2 logger,
            MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                            ScreensaverMetric.ScreensaverPhotoMode.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder named after ShuffleProviderMismatchedStatus in the
     * ScreensaverMetrics group.
     */
    MinervaMetric createShuffleMismatchMetric (
            Logger2 logger,
            MinervaMetricsWriter writer,
            ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                            ScreensaverMetric.ShuffleProviderMismatchedStatus.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder whose metric name is SlideSpeedProviderMismatchedStatus.name() in
     * the ScreensaverMetrics group. Callers that want that metric name reach it through this
     * method.
     */
    MinervaMetric createSettingsSyncMetric (
        Logger2 logger,
        MinervaMetricsWriter writer,
        ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
    if (writer == null) {
        return null;
    } else {
        return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                        ScreensaverMetric.SlideSpeedProviderMismatchedStatus.name()),
                arcusSamplingRateControllerProvider);
    }
}

    /**
     * Builds a sampled recorder named after SmartCaptionsProviderMismatchedStatus in the
     * ScreensaverMetrics group.
     */
    MinervaMetric createSmartCaptionsMismatchMetric(
            Logger2 logger,
            MinervaMetricsWriter writer,
            ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "ScreensaverMetrics",
                            ScreensaverMetric.SmartCaptionsProviderMismatchedStatus.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Files its metric under the USSSyncHelper group instead of ScreensaverMetrics. It is named
     * after SelectionSyncNotSupported and sampled through the given provider.
     */
    MinervaMetric createSelectionSyncUnsupportedMetric(Logger2 logger,
                                                       MinervaMetricsWriter writer,
                                                       ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver",
                            "USSSyncHelper",
                            ScreensaverMetric.SelectionSyncNotSupported.name()),
                    arcusSamplingRateControllerProvider);
        }

    }

    /**
     * Builds a sampled recorder in the StorageStatsHelper group named after ApkSizeMB. The value's
     * unit is set by whoever records it, not by this factory.
     */
    MinervaMetric createApkSizeMetric(Logger2 logger,
                                      MinervaMetricsWriter writer,
                                      ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver",
                            "StorageStatsHelper",
                            ScreensaverMetric.ApkSizeMB.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder in the StorageModeUtil group named after
     * StorageAvailableMegabytes. It has the same null rule and sampling provider as the other
     * sampled factories.
     */
    MinervaMetric createStorageAvailableMetric(Logger2 logger,
                                               MinervaMetricsWriter writer,
                                               ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver",
                            "StorageModeUtil",
                            ScreensaverMetric.StorageAvailableMegabytes.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds one allow-list recorder that covers three MetricIds across two groups: AppLaunched
     * under Takeover, and both the sent and failed-to-send email constants under ReminderEmail. No
     * sampling provider is involved.
     */
    MinervaMetric createAppLaunchedMetric(Logger2 logger,
            MinervaMetricsWriter writer) {
        if (writer == null) {
            return null;
        } else {
            return new AllowListMetrics(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "Takeover",
                            ScreensaverMetric.AppLaunched.name()),
                    new MetricId("AmazonPhotosScreensaver", "ReminderEmail",
                            ScreensaverMetric.ScreensaverEmailSent.name()),
                    new MetricId("AmazonPhotosScreensaver", "ReminderEmail",
                            ScreensaverMetric.ScreensaverEmailFailedToSend.name()));
        }
    }

    /**
     * Builds a sampled recorder named after SessionLength in the Session group, the only factory
     * here that uses that group.
     */
    MinervaMetric createSessionLengthMetric(Logger2 logger,
            MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "Session",
                            ScreensaverMetric.SessionLength.name()),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds an allow-list recorder with one MetricId, RemoteConfigSyncError, in the
     * BasicScreensaver group.
     */
    MinervaMetric createRemoteConfigErrorMetric(Logger2 logger,
            MinervaMetricsWriter writer) {
        if (writer == null) {
            return null;
        } else {
            return new AllowListMetrics(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "BasicScreensaver",
                            ScreensaverMetric.RemoteConfigSyncError.name()));
        }
    }

    /**
     * Builds one allow-list recorder for the DPSMetrics group with 24 literal metric names: eight
     * operations, each with an Error, a Success and a Time name. Unlike most factories here, these
     * names are written as string literals rather than enum names. Adding an operation means
     * adding all three of its entries here.
     */
    MinervaMetric createDpsAllowListMetric(Logger2 logger,
            MinervaMetricsWriter writer) {
        if (writer == null) {
            return null;
        } else {
            return new AllowListMetrics(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getCollectionContentsError"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getCollectionContentsSuccess"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getCollectionContentsTime"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getCollectionsByIdError"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getCollectionsByIdSuccess"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getCollectionsByIdTime"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "listCollectionsError"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "listCollectionsSuccess"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "listCollectionsTime"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "listDevicesError"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "listDevicesSuccess"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "listDevicesTime"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getRegisteredSoftwareError"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getRegisteredSoftwareSuccess"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getRegisteredSoftwareTime"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "sendNotificationError"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "sendNotificationSuccess"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "sendNotificationTime"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics",
                            "putScreensaverProviderCollectionsSettingsError"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics",
                            "putScreensaverProviderCollectionsSettingsSuccess"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics",
                            "putScreensaverProviderCollectionsSettingsTime"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getScreensaverSettingsError"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getScreensaverSettingsSuccess"),
                    new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "getScreensaverSettingsTime"));
        }
    }

    /**
     * Returns null when no client is given, as every writer factory in this class does. Otherwise
     * it builds a writer from two fixed identifier strings, the client and the shared dimension
     * set. The Object parameter is cast to AmazonMinerva below, so an object of another type
     * throws ClassCastException; only null is screened.
     */
    MinervaMetricsWriter createMinervaConfig3(Object minerva,
                                              AppVersionConfig appVersionConfig,
                                              ArcusDimensionValidator arcusDimensionValidator,
                                              Logger2 logger, boolean shouldLogOnFailure) {
        if (minerva == null) {
            return null;
        }
        // Every writer factory in this class requests these same four predefined dimensions, and
        // EnumSet.of builds a fresh set on each call.
        EnumSet<Predefined> predefinedSet = EnumSet.of(Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);
        // Wraps the single config in a new mutable HashSet. A null appVersionConfig gives a set
        // holding one null element rather than an empty set, because HashSet accepts null.
        Set<AppVersionConfig> appVersions = new HashSet<>(Arrays.asList(appVersionConfig));
        // Collections.emptySet() is immutable, so this writer is given no approved metric names,
        // unlike the settings and OOBE writers, which pass non-empty sets.
        Set<String> approvedMetrics = Collections.emptySet();

        // The first identifier string is the same as the one in createBackupMinervaConfig, and the
        // second differs; those two strings are all that separate the two writers.
        return new MinervaMetricsWriter("7otud45o", "4ag0/2/03330400", (AmazonMinerva) minerva,
                predefinedSet, appVersions, approvedMetrics, arcusDimensionValidator, logger, shouldLogOnFailure);
    }

    /**
     * Builds the same configuration as createMinervaConfig3 except for the second identifier
     * string, with the same null rule and cast.
     */
    MinervaMetricsWriter createBackupMinervaConfig(Object minerva,
                                              AppVersionConfig appVersionConfig,
                                              ArcusDimensionValidator arcusDimensionValidator,
                                              Logger2 logger, boolean shouldLogOnFailure) {
        if (minerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedSet = EnumSet.of(Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersions = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> approvedMetrics = Collections.emptySet();

        return new MinervaMetricsWriter("7otud45o", "s9oh/2/03330400", (AmazonMinerva) minerva,
                predefinedSet, appVersions, approvedMetrics, arcusDimensionValidator, logger, shouldLogOnFailure);
    }

    /**
     * Built like the other writers, but with its own pair of identifier strings and a non-empty
     * set of approved metric names.
     */
    MinervaMetricsWriter createSettingsMinervaConfig(Object minerva,
                                                     AppVersionConfig appVersionConfig,
                                                     ArcusDimensionValidator arcusDimensionValidator,
                                                     Logger2 logger, boolean shouldLogOnFailure) {
        if (minerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedSet = EnumSet.of(Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersions = new HashSet<>(Arrays.asList(appVersionConfig));
        // A new HashSet holding two names, so each writer built here has its own mutable copy; the
        // names are passed to the writer as they are.
        Set<String> approvedMetrics = new HashSet<>(Arrays.asList(
                "SettingsAndProviderMatch",
                "ScreensaverCollectionInitialization"));

        return new MinervaMetricsWriter("uy6jzpr0", "4g74/2/06330400", (AmazonMinerva) minerva,
                predefinedSet, appVersions, approvedMetrics, arcusDimensionValidator, logger, shouldLogOnFailure);
    }

    /**
     * Same structure as the other writers, with its own identifier strings and an empty
     * approved-metric set. Passing null returns null before any cast.
     */
    MinervaMetricsWriter createAlternateMinervaConfig(Object minerva,
                                                           AppVersionConfig appVersionConfig,
                                                           ArcusDimensionValidator arcusDimensionValidator,
                                                           Logger2 logger, boolean shouldLogOnFailure) {

        if (minerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedSet = EnumSet.of(Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersions = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> approvedMetrics = Collections.emptySet();

        return new MinervaMetricsWriter("gn10byw0", "jp2p/2/03330400", (AmazonMinerva) minerva,
                predefinedSet, appVersions, approvedMetrics, arcusDimensionValidator, logger, shouldLogOnFailure);
    }

    /**
     * Builds a writer with an empty approved-metric set; its first identifier string is shared
     * with createOobeMinervaConfig, and the second differs.
     */
    MinervaMetricsWriter createDpsMetrics(Object minerva, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator,
                                          Logger2 logger, boolean shouldLogOnFailure) {
        if (minerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedSet = EnumSet.of(Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersions = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> approvedMetrics = Collections.emptySet();
        return new MinervaMetricsWriter("ue5jyi1d", "5la2/2/03330400", (AmazonMinerva) minerva,
                predefinedSet, appVersions, approvedMetrics, arcusDimensionValidator, logger, shouldLogOnFailure);
    }

    /**
     * Shares its first identifier string with createDpsMetrics, and the second differs. Unlike
     * that writer, it is given one approved metric name.
     */
    MinervaMetricsWriter createOobeMinervaConfig(Object minerva, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator,
                                          Logger2 logger, boolean shouldLogOnFailure) {
        if (minerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedSet = EnumSet.of(Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersions = new HashSet<>(Arrays.asList(appVersionConfig));
        // A mutable single-element set; approving another name for this writer means adding it to
        // this list.
        Set<String> approvedMetrics = new HashSet<>(Arrays.asList(
                "OOBEGetCollectionsFailureReason"));

        return new MinervaMetricsWriter("ue5jyi1d", "pvmb/2/02330400", (AmazonMinerva) minerva,
                predefinedSet, appVersions, approvedMetrics, arcusDimensionValidator, logger, shouldLogOnFailure);
    }


    /**
     * Reads one boolean from an app-private preferences file and does not depend on any writer or
     * client. A null context throws NullPointerException when getSharedPreferences is called.
     */
    boolean isMinervaLoggingEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("screensaver_metrics_preferences", Context.MODE_PRIVATE);
        // The default false means the result is false until some code stores true under this key
        // in this same preferences file.
        return sharedPreferences.getBoolean("logMinervaMetrics", false);
    }

    /**
     * Builds a sampled recorder named OverallSuccess in the OneLensMetrics group, from literal
     * strings rather than an enum name.
     */
    MinervaMetric createOneLensSuccessMetric(Logger2 logger,
                                             MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider
                                                     arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "OneLensMetrics", "OverallSuccess"),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder named OverallTime in the OneLensMetrics group; it is paired with
     * the success recorder above.
     */
    MinervaMetric createOneLensTimeMetric(Logger2 logger,
                                          MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider
                                                  arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "OneLensMetrics", "OverallTime"),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder named getThumbnailTime in the CDTSMetrics group, the only factory
     * here that uses that group.
     */
    MinervaMetric createThumbnailTimeMetric(Logger2 logger,
                                            MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider
                                                    arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "CDTSMetrics", "getThumbnailTime"),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds the photo-set writer with its own identifier strings, the shared dimension set and an
     * empty approved-metric set; a null client gives null.
     */
    MinervaMetricsWriter createPhotoSetMinervaConfig(Object minerva,
                                                     AppVersionConfig appVersionConfig,
                                                     ArcusDimensionValidator arcusDimensionValidator,
                                                     Logger2 logger, boolean shouldLogOnFailure) {
        if (minerva == null) {
            return null;
        }
        EnumSet<Predefined> predefinedSet = EnumSet.of(Predefined.BUILD_TYPE,
                Predefined.DEVICE_TYPE,
                Predefined.MARKETPLACE_ID,
                Predefined.SOFTWARE_VERSION);
        Set<AppVersionConfig> appVersions = new HashSet<>(Arrays.asList(appVersionConfig));
        Set<String> approvedMetrics = Collections.emptySet();

        return new MinervaMetricsWriter("hmyfmzpd", "bid9/2/03330400", (AmazonMinerva) minerva,
                predefinedSet, appVersions, approvedMetrics, arcusDimensionValidator, logger, shouldLogOnFailure);
    }

    /**
     * Builds a sampled recorder named OverallSuccess in the PromptoMetrics group. The same metric
     * name appears under OneLensMetrics, so only the group tells the two apart.
     */
    MinervaMetric createPromptoSuccessMetric(Logger2 logger,
                                             MinervaMetricsWriter writer,
                                             ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "OverallSuccess"),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder named OverallError in the PromptoMetrics group. The OneLensMetrics
     * group has no recorder with this name.
     */
    MinervaMetric createPromptoErrorMetric(Logger2 logger,
                                           MinervaMetricsWriter writer,
                                           ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "OverallError"),
                    arcusSamplingRateControllerProvider);
        }
    }

    /**
     * Builds a sampled recorder named OverallTime in the PromptoMetrics group. With the two above,
     * it gives this group success, error and time recorders.
     */
    MinervaMetric createPromptoTimeMetric(Logger2 logger,
                                          MinervaMetricsWriter writer,
                                          ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (writer == null) {
            return null;
        } else {
            return new SamplingMetricRecorder(logger, "AmazonPhotosScreensaver", writer,
                    new MetricId("AmazonPhotosScreensaver", "PromptoMetrics", "OverallTime"),
                    arcusSamplingRateControllerProvider);
        }
    }

}
