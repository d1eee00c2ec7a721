/*
 * Builds the metrics writer and a set of metric recorders; there are no fields or shared state, so
 * every call constructs new objects. createMinervaConfig wraps the client object in a
 * MinervaMetricsWriter, and that writer is the input of every other factory, so it has to be
 * created first. Two recorder kinds are made: SamplingMetricRecorder, built around one MetricId
 * plus the caller's ArcusSamplingRateControllerProvider, and AllowListMetrics, built around a
 * fixed list of MetricIds and no sampling provider. Every MetricId joins the program literal also
 * given to the recorder, a source string, and the name() of an enum constant.
 */
package com.amazon.ftv.screensaver.app.component.metrics;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.provider.stockphoto.metrics.StockPhotoMetric;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.Predefined;

import app.device.core.raltetra.RaltetraManager.RaltetraEvent;
import app.logging.Logger2;
import app.metrics2.ImageMetric;
import app.metrics.minerva.AllowListMetrics;
import app.metrics.minerva.MetricId;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.metrics.minerva.SamplingMetricRecorder;
import app.metrics3.MetricsEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;

// Factory methods that build the Minerva metrics writer and the metric recorders
// used by the screensaver. Each returns null when no writer is available.
public class SaverComponent {
    /**
     * Sampled recorder for StockPhotoMetric.AttemptToResetToOldestItem. It shares the source
     * "StockPhotoScreensaverItemProvider" with createResetSuccessItem and createResetFailureItem,
     * so those three recorders differ only in the enum constant.
     */
    public MinervaMetric createResetAttemptItem(Logger2 logger,
                                         MinervaMetricsWriter metricsWriter,
                                         ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // The null check runs before anything is built, so no MetricId or recorder object is made
        // without a writer. A caller gets null back and must test for it before recording.
        if (metricsWriter == null) {
            return null;
        }
        // The program literal appears twice, once as the recorder argument and once as the first
        // part of the MetricId, and every factory here keeps the two identical. This class holds
        // no sampling setting of its own; the recorder is handed the caller's provider unchanged.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "StockPhotoScreensaverItemProvider",
                        StockPhotoMetric.AttemptToResetToOldestItem.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Sampled recorder under the source "Session", which createPreliminaryResourcePrepItem also
     * uses. The name is ScreensaverMetric.SponsoredContentDisplay.name(), so renaming that enum
     * constant changes the name this recorder reports under.
     */
    public MinervaMetric createSessionSponsoredItem(Logger2 logger,
                                             MinervaMetricsWriter metricsWriter,
                                             ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "Session",
                        ScreensaverMetric.SponsoredContentDisplay.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Pairs with createPrepareSuccessItem. Both use the source "StockPhotoScreensaverItem",
     * without the "Provider" suffix of the reset recorders, and differ only by the
     * StockPhotoMetric constant, AttemptedToPrepareResources here.
     */
    public MinervaMetric createPrepareAttemptItem(Logger2 logger,
                                           MinervaMetricsWriter metricsWriter,
                                           ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "StockPhotoScreensaverItem",
                        StockPhotoMetric.AttemptedToPrepareResources.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Success half of the prepare pair. It is built exactly like createPrepareAttemptItem apart
     * from the enum constant, and each call returns a separate recorder object.
     */
    public MinervaMetric createPrepareSuccessItem(Logger2 logger,
                                           MinervaMetricsWriter metricsWriter,
                                           ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "StockPhotoScreensaverItem",
                        StockPhotoMetric.SuccessfullyPreparedResources.name()),
                arcusSamplingRateControllerProvider);
    }

    // Allow-listed metrics for the takeover overlay and its stored state.
    public MinervaMetric createTakeoverOverlayMetrics(Logger2 logger,
                                               MinervaMetricsWriter metricsWriter) {
        // Nine ids in two sources: six under "Takeover" and three under "SettingsPreferences".
        // Unlike the sampled factories, this one takes no sampling provider, so its ids go to the
        // recorder as a fixed list.
        if (metricsWriter == null) {
            return null;
        }
        // The ids are passed as separate constructor arguments, and the recorder is given no other
        // source of ids. Adding a takeover or overlay-state metric therefore means appending
        // another MetricId here.
        return new AllowListMetrics(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "Takeover",
                        ScreensaverMetric.DataLoadErrorOverlayStart.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "Takeover",
                        ScreensaverMetric.ScreensaverOverlayAffirmClick.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "Takeover",
                        ScreensaverMetric.ScreensaverOverlayDismClick.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "Takeover",
                        ScreensaverMetric.ScreensaverIncentiveClick.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "Takeover",
                        ScreensaverMetric.SetToDMFromOverlayAttempt.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "Takeover",
                        ScreensaverMetric.SetToDMFromOverlayFail.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "SettingsPreferences",
                        ScreensaverMetric.OverlayStateActionTaken.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "SettingsPreferences",
                        ScreensaverMetric.OverlayStateCleared.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "SettingsPreferences",
                        ScreensaverMetric.OverlayStateResetFailed.name())
        );
    }

    /**
     * Success outcome of the reset-to-oldest ids. It uses the same source as the attempt and
     * failure recorders, with the enum constant StockPhotoMetric.SuccessfullyResetToOldestItem.
     */
    public MinervaMetric createResetSuccessItem(Logger2 logger,
                                         MinervaMetricsWriter metricsWriter,
                                         ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "StockPhotoScreensaverItemProvider",
                        StockPhotoMetric.SuccessfullyResetToOldestItem.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Sampled recorder for ScreensaverMetric.CacheSizeMB under "StorageStatsHelper". That source
     * is also used by createDataSizeItem and by the allow-listed createStorageExceptionItem.
     */
    public MinervaMetric createCacheSizeItem(Logger2 logger,
                                      MinervaMetricsWriter metricsWriter,
                                      ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "StorageStatsHelper",
                        ScreensaverMetric.CacheSizeMB.name()),
                arcusSamplingRateControllerProvider);
    }


    /**
     * Sampled recorder whose source string, "ThermalNotificationBroadcastReceiver", no other
     * factory in this class uses. The name comes from ScreensaverMetric.ThermalStateExceeded.
     */
    public MinervaMetric createThermalExceededItem(Logger2 logger,
                                            MinervaMetricsWriter metricsWriter,
                                            ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "ThermalNotificationBroadcastReceiver",
                        ScreensaverMetric.ThermalStateExceeded.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Second sampled recorder under "StorageStatsHelper". It differs from createCacheSizeItem only
     * in the ScreensaverMetric.DataSizeMB constant.
     */
    public MinervaMetric createDataSizeItem(Logger2 logger,
                                     MinervaMetricsWriter metricsWriter,
                                     ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "StorageStatsHelper",
                        ScreensaverMetric.DataSizeMB.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * The metric name comes from RaltetraEvent, not ScreensaverMetric. This event is sampled, while
     * the raltetra creation failure is recorded through an allow-list recorder.
     */
    public MinervaMetric createRaltetraNotInitializedItem(Logger2 logger,
                                                 MinervaMetricsWriter metricsWriter,
                                                 ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Returns null without a writer, as every other factory does. A caller that holds both
        // Raltetra recorders therefore gets two nulls when no writer exists.
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "FTVRaltetraManager",
                        RaltetraEvent.RaltetraClientNotInitialized.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Sampled recorder for DateClockProviderMismatchedStatus under "ScreensaverMetrics". That
     * source is shared with createHintsMismatchItem and with the allow-listed start and settings
     * recorders.
     */
    public MinervaMetric createDateClockMismatchItem(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.DateClockProviderMismatchedStatus.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Builds the writer the other factories take. The client arrives as Object and is cast below.
     * A null client returns null, which makes every recorder factory return null when given that
     * result. A non-null argument that is not an AmazonMinerva makes the cast throw
     * ClassCastException.
     */
    public MinervaMetricsWriter createMinervaConfig(Object amazonMinerva,
                                             AppVersionConfig appVersionConfig,
                                             ArcusDimensionValidator arcusDimensionValidator,
                                             Logger2 logger,
                                             boolean enableMetrics) {
        if (amazonMinerva == null) {
            return null;
        }
        // The first two arguments are fixed string literals passed through unchanged. The four
        // Predefined constants form an EnumSet. The app version config becomes a one-element
        // HashSet, which would hold a single null if appVersionConfig were null. An empty
        // immutable set fills the next parameter, and the validator, logger and enableMetrics flag
        // pass through as given.
        return new MinervaMetricsWriter("h9pwyqre",
                "332g/2/03330400",
                (AmazonMinerva) amazonMinerva,
                EnumSet.of(Predefined.BUILD_TYPE,
                        Predefined.DEVICE_TYPE,
                        Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION),
                new HashSet<>(Arrays.asList(appVersionConfig)),
                Collections.emptySet(),
                arcusDimensionValidator,
                logger,
                enableMetrics
        );
    }

    /**
     * Sampled recorder under "TakeoverOverlayItem", paired with createFadingOverlayOnScreenItem.
     * This source differs from the "TakeoverOverlayItemProv" source used in
     * createIncentiveMetrics, so the two strings are not interchangeable.
     */
    public MinervaMetric createFadingOverlayBetweenItem(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "TakeoverOverlayItem",
                        ScreensaverMetric.FadingScreensaverOverlayTimeBetweenDisplays.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Counterpart of createFadingOverlayBetweenItem, with the same source and the
     * FadingScreensaverOverlayTimeOnScreen constant.
     */
    public MinervaMetric createFadingOverlayOnScreenItem(Logger2 logger, MinervaMetricsWriter metricsWriter, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "TakeoverOverlayItem",
                        ScreensaverMetric.FadingScreensaverOverlayTimeOnScreen.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Failure outcome of the reset-to-oldest ids. With the attempt and success recorders it
     * completes the three StockPhotoMetric ids under "StockPhotoScreensaverItemProvider".
     */
    public MinervaMetric createResetFailureItem(Logger2 logger,
                                         MinervaMetricsWriter metricsWriter,
                                         ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "StockPhotoScreensaverItemProvider",
                        StockPhotoMetric.FailedToResetToOldestItem.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Sampled recorder for ScreensaverMetric.HintsFetchFailed, with a source string that no other
     * factory here shares.
     */
    public MinervaMetric createHintsFetchFailedItem(Logger2 logger,
                                             MinervaMetricsWriter metricsWriter,
                                             ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "AlexaHintManager",
                        ScreensaverMetric.HintsFetchFailed.name()),
                arcusSamplingRateControllerProvider);
    }

    public MinervaMetric createScreensaverStartMetrics(Logger2 logger,
                                                MinervaMetricsWriter metricsWriter) {
        // Four ids, all under "ScreensaverMetrics": ScreensaverStart, two ScreensaverStartWith
        // variants, and SessionStartUnsyncedColSel. No sampling provider is accepted, so these go
        // through an AllowListMetrics recorder.
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.ScreensaverStart.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.ScreensaverStartWithDiskFull.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.ScreensaverStartWithNoNetwork.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.SessionStartUnsyncedColSel.name()));
    }

    /**
     * Sampled recorder for HintsProviderMismatchedStatus under "ScreensaverMetrics". It is built
     * like createDateClockMismatchItem, changing only the enum constant.
     */
    public MinervaMetric createHintsMismatchItem(Logger2 logger,
                                          MinervaMetricsWriter metricsWriter,
                                          ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.HintsProviderMismatchedStatus.name()),
                arcusSamplingRateControllerProvider);
    }


    /**
     * Sampled recorder under "DisplayLatencyTracker", the source shared with
     * createImageDisplayLatencyItem. Its name comes from ImageMetric, an enum separate from
     * ScreensaverMetric.
     */
    public MinervaMetric createImageDisplayFailedItem(Logger2 logger,
                                               MinervaMetricsWriter metricsWriter,
                                               ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "DisplayLatencyTracker",
                        ImageMetric.ImageDisplayFailed.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Latency counterpart under the same "DisplayLatencyTracker" source, using
     * ImageMetric.ImageDisplayLatency.
     */
    public MinervaMetric createImageDisplayLatencyItem(Logger2 logger,
                                                MinervaMetricsWriter metricsWriter,
                                                ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "DisplayLatencyTracker",
                        ImageMetric.ImageDisplayLatency.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Sampled recorder under "ImageLoader", paired with createImageLoadSucceededItem. Failure and
     * success are separate recorder objects, each with its own single MetricId.
     */
    public MinervaMetric createImageLoadFailedItem(Logger2 logger,
                                            MinervaMetricsWriter metricsWriter,
                                            ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "ImageLoader",
                        ImageMetric.ImageLoadFailed.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Success half of the image-load pair, using the same source and enum as
     * createImageLoadFailedItem.
     */
    public MinervaMetric createImageLoadSucceededItem(Logger2 logger,
                                               MinervaMetricsWriter metricsWriter,
                                               ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "ImageLoader",
                        ImageMetric.ImageLoadSucceeded.name()),
                arcusSamplingRateControllerProvider);
    }

    /**
     * Second recorder under the "Session" source, alongside createSessionSponsoredItem, for
     * PreliminaryResourcePrepDuration.
     */
    public MinervaMetric createPreliminaryResourcePrepItem(Logger2 logger,
                                                    MinervaMetricsWriter metricsWriter,
                                                    ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        if (metricsWriter == null) {
            return null;
        }
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "Session",
                        ScreensaverMetric.PreliminaryResourcePrepDuration.name()),
                arcusSamplingRateControllerProvider);
    }

    public MinervaMetric createUserRequestMetrics(Logger2 logger,
                                           MinervaMetricsWriter metricsWriter) {
        // Eight ids, all under "UserMetricsHelper" and all named from MetricsEvent rather than
        // ScreensaverMetric. Five cover item requests (request, success, failed, empty response,
        // data not available) and three cover collection requests (request, failed, empty
        // response).
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "UserMetricsHelper",
                        MetricsEvent.ItemsRequest.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "UserMetricsHelper",
                        MetricsEvent.CollectionsRequest.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "UserMetricsHelper",
                        MetricsEvent.ItemsRequestSuccess.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "UserMetricsHelper",
                        MetricsEvent.ItemsRequestFailed.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "UserMetricsHelper",
                        MetricsEvent.ItemsEmptyResponse.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "UserMetricsHelper",
                        MetricsEvent.ItemsDataNotAvailable.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "UserMetricsHelper",
                        MetricsEvent.CollectionsRequestFailed.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "UserMetricsHelper",
                        MetricsEvent.CollectionsEmptyResponse.name()));
    }

    public MinervaMetric createSettingsMetrics(Logger2 logger,
                                        MinervaMetricsWriter metricsWriter) {
        // Eleven ids, all under "ScreensaverMetrics" and named from ScreensaverMetric:
        // ScreensaverSettingsAccessed, nine Select/Set constants and ScreensaverDisabled. A new
        // settings metric must be appended to this list to be part of this recorder.
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.ScreensaverSettingsAccessed.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.SelectScreenSaverCollection.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.SetScreenSaverSlideSpeed.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.SetScreenSaverSlideStyle.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.SetScreenSaverShuffle.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.SetScreenSaverDisplayInfo.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.SetScreensaverAlexaHints.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.SetScreensaverSmartCaptions.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.SetScreenSaverDateClock.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.SetScreenSaverIdleTime.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverMetrics",
                        ScreensaverMetric.ScreensaverDisabled.name()));
    }

    public MinervaMetric createStorageExceptionItem(Logger2 logger,
                                             MinervaMetricsWriter metricsWriter) {
        // A one-id allow list for StorageStatsException under "StorageStatsHelper". That is the
        // same source as the sampled cache-size and data-size recorders, but the exception id
        // lives in a separate, unsampled recorder.
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "StorageStatsHelper",
                        ScreensaverMetric.StorageStatsException.name()));
    }

    /**
     * A single-id allow-list recorder under "FTVRaltetraManager", the source also used by the
     * sampled not-initialized recorder.
     */
    public MinervaMetric createRaltetraCreationFailureItem(Logger2 logger,
                                                  MinervaMetricsWriter metricsWriter) {
        // Same null guard as the other factories. With a writer present, each call builds a new
        // single-id AllowListMetrics.
        if (metricsWriter == null) {
            return null;
        }
        return new AllowListMetrics(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "FTVRaltetraManager",
                        RaltetraEvent.RaltetraClientCreationFailure.name()));
    }

    public MinervaMetric createIncentiveMetrics(Logger2 logger,
                                                 MinervaMetricsWriter metricsWriter) {
        // Eight ids across three sources. Three RecordIncentiveEvent ids are under
        // "ScreensaverIncentiveMetrics", four IncentiveCampaignFetch outcomes are under
        // "TakeoverOverlayItemProv", and one deserialization id is under "TakeoverChooser".
        if (metricsWriter == null) {
            return null;
        }
        // Each MetricId's source string is part of the id, so moving a metric to another source
        // means editing its string here. Changing only the enum constant leaves the source
        // unchanged.
        return new AllowListMetrics(
                logger,
                "AmazonPhotosScreensaver",
                metricsWriter,
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverIncentiveMetrics",
                        ScreensaverMetric.RecordIncentiveEventAttempted.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverIncentiveMetrics",
                        ScreensaverMetric.RecordIncentiveEventSucceeded.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "ScreensaverIncentiveMetrics",
                        ScreensaverMetric.RecordIncentiveEventFailed.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "TakeoverOverlayItemProv",
                        ScreensaverMetric.IncentiveCampaignFetchThrottled.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "TakeoverOverlayItemProv",
                        ScreensaverMetric.IncentiveCampaignFetchModified.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "TakeoverOverlayItemProv",
                        ScreensaverMetric.IncentiveCampaignFetchUnmodified.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "TakeoverOverlayItemProv",
                        ScreensaverMetric.IncentiveCampaignFetchFailed.name()),
                new MetricId("AmazonPhotosScreensaver",
                        "TakeoverChooser",
                        ScreensaverMetric.IncentiveCampaignDeserializationFailed.name()));
    }

}
