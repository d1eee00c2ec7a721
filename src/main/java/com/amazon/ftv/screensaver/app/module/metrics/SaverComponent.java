/*
 * Builds the metric writers and recorders that the screensaver's metrics are wired from, using a
 * metrics client object, config objects and a sampling-rate provider supplied by the caller.
 * Schema factories wrap the client in a MinervaMetricsWriter configured with four predefined
 * dimensions, a set of mapping sources and a set of named attributes. Event factories then wrap
 * one such writer in either a SamplingMetricRecorder tied to a single MetricId or an
 * AllowListMetrics built from one or more ids. A null client makes a schema factory return null,
 * and a null writer makes every event factory return null, so a missing client passes down the
 * chain as null instead of throwing. The class has no fields, so the only ordering rule is that a
 * writer must exist before the recorders built on it, and createScreensaverReporter comes last
 * because it combines two finished metrics.
 */
package com.amazon.ftv.screensaver.app.module.metrics;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.Predefined;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.metrics.minerva.AllowListMetrics;
import app.metrics.minerva.MappingSource;
import app.metrics.minerva.MetricId;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.metrics.minerva.RoutingMetrics;
import app.metrics.minerva.SamplingMetricRecorder;
import app.metrics3.MetricsEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import static com.amazon.ftv.screensaver.app.metrics.ScreensaverMetricsFactory.createDoubleValueObject;

/**
 * Factories for the app's Minerva metric schemas and metric recorders.
 */
public class SaverComponent {

    /**
     * Schema without extra attributes.
     */
    public MinervaMetricsWriter createEmptySchema(Object amazonMinerva,
                                           AppVersionConfig appVersionConfig,
                                           ArcusDimensionValidator arcusDimensionValidator,
                                           Logger2 logger,
                                           boolean enableMetricsLogging) {
        // The client is typed as Object and is only cast below, after this check; returning null
        // here is the first step of the null chain, because each event factory given this writer
        // also returns null.
        if (amazonMinerva == null) {
            return null;
        }

        // Every schema factory in this class uses these same four predefined dimensions; an
        // EnumSet holds each constant at most once and iterates in the enum's declaration order,
        // whatever order they are listed in here.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // Arrays.asList wraps the single config and the HashSet constructor copies it, so the set
        // handed to the writer is separate from any caller collection and holds exactly one
        // mapping source.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig));
        // Collections.emptySet() is immutable, so any attempt by the writer to add an attribute to
        // it throws UnsupportedOperationException; createEmptyAttributesSchema passes a modifiable
        // empty set instead.
        Set<String> obs = Collections.emptySet();

        // Schema '/2/06330400'
        return new MinervaMetricsWriter("51wh6ujo", "3f5s/2/06330400", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * CDRS "Overall Success"
     */
    public MinervaMetric createCdrsOverallSuccessEvent(Logger2 logger,
                                                MinervaMetricsWriter minervaWriter,
                                                ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // A null writer here means the schema factory found no client; passing null on keeps the
        // whole chain null instead of building a recorder with nothing to write to.
        if (minervaWriter == null) {
            return null;
        }
        // The recorder is bound to exactly one id, made of the fixed program name, the
        // "CDRSMetrics" group and "OverallSuccess"; its sampling rate comes from the provider
        // rather than from a constant.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "CDRSMetrics", "OverallSuccess"),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * Screensaver settings collected from customers
     */
    public MinervaMetricsWriter createSettingsSchema(Object amazonMinerva,
                                              AppVersionConfig appVersionConfig,
                                              ArcusDimensionValidator arcusDimensionValidator,
                                              ExecutionModeConfig executionModeConfig,
                                              ProfileTypeConfig profileTypeConfig,
                                              Logger2 logger,
                                              boolean enableMetricsLogging) {
        // Same early exit as the other schema factories, so this method never casts a null client.
        if (amazonMinerva == null) {
            return null;
        }

        // Identical dimension set to the other schemas; a change made here alone would make this
        // schema's dimensions differ from the rest.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // Three config objects are mapped here, so with three distinct objects the set has three
        // entries; if the same object were passed twice, the HashSet would keep it once, as
        // decided by that class's equals and hashCode.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig, executionModeConfig, profileTypeConfig));
        // The four attribute names are stored exactly as written, and HashSet does not keep their
        // order, so nothing may depend on the order they appear in.
        Set<String> obs = new HashSet<>(Arrays.asList(
                "SettingsSource",
                "Style",
                "Speed",
                "StartTimeValue"));

        // Schema '/2/06330410'
        return new MinervaMetricsWriter("jlgcdaxx", "crff/2/06330410", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * CDTS "Overall Time"
     */
    public MinervaMetric createCdtsOverallTimeEvent(Logger2 logger,
                                             MinervaMetricsWriter minervaWriter,
                                             ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Returns null for a missing writer, like each recorder factory here, so callers must
        // check the result before recording.
        if (minervaWriter == null) {
            return null;
        }
        // Same recorder shape as the CDTS success and error factories; only the last part of the
        // id, "OverallTime", tells them apart.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "CDTSMetrics", "OverallTime"),
                arcusSamplingRateControllerProvider);
    }

    /**
     * CDS "Overall Error"
     */
    public MinervaMetric createCdsOverallErrorEvent(Logger2 logger,
                                             MinervaMetricsWriter minervaWriter,
                                             ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // The null guard comes before the MetricId is built, so no id object is created when there
        // is no writer.
        if (minervaWriter == null) {
            return null;
        }
        // The id's group is "CDSMetrics"; the provider passed in decides this recorder's sampling
        // rate.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "CDSMetrics", "OverallError"),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * Onboarding view metric
     */
    public MinervaMetric createOnboardingEvents(Logger2 logger,
                                         MinervaMetricsWriter minervaWriter) {
        // Unlike the sampled factories, this one takes no sampling-rate provider, so the null
        // writer is the only condition it checks.
        if (minervaWriter == null) {
            return null;
        }
        // An AllowListMetrics is built here with a single id whose event name comes from the enum
        // constant's name(), so renaming ScreensaverOnboardingView would change the recorded name.
        return new AllowListMetrics(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "Takeover", ScreensaverMetric.ScreensaverOnboardingView.name())
        );
    }

    /**
     * Schema without extra attributes.
     */
    public MinervaMetricsWriter createPhotosSchema(Object amazonMinerva,
                                            AppVersionConfig appVersionConfig,
                                            ArcusDimensionValidator arcusDimensionValidator,
                                            Logger2 logger,
                                            boolean enableMetricsLogging) {
        // Null client gives a null writer; the photos schema follows the same pattern as
        // createEmptySchema.
        if (amazonMinerva == null) {
            return null;
        }

        // Same four predefined dimensions as every schema built here.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // The app version config is the only mapping source for this schema.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig));
        // An immutable empty attribute set: this writer is configured with no extra attributes.
        Set<String> obs = Collections.emptySet();

        // Schema '/2/03330400'
        return new MinervaMetricsWriter("wgeuba5x", "a4i7/2/03330400", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * Schema with the "AppInFgBeforeScreensaverDisabled" attribute.
     */
    public MinervaMetricsWriter createAppInFgSchema(Object amazonMinerva,
                                             AppVersionConfig appVersionConfig,
                                             ArcusDimensionValidator arcusDimensionValidator,
                                             ExecutionModeConfig executionModeConfig,
                                             ProfileTypeConfig profileTypeConfig,
                                             Logger2 logger,
                                             boolean enableMetricsLogging) {
        // Returns before the cast below; a non-null client of another type would instead throw
        // ClassCastException at that cast.
        if (amazonMinerva == null) {
            return null;
        }

        // The dimension set matches the other factories exactly.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // Only the app version is mapped here; the other configs are not used by this schema.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig));
        // A single attribute, so this set has exactly one entry.
        Set<String> obs = new HashSet<>(Arrays.asList(
                "AppInFgBeforeScreensaverDisabled"));

        // Schema '/2/03330400'
        return new MinervaMetricsWriter("jlgcdaxx", "kc4e/2/03330400", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * DPS "Overall Success"
     */
    public MinervaMetric createDpsOverallSuccessEvent(Logger2 logger,
                                               MinervaMetricsWriter minervaWriter,
                                               ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // A missing writer yields null, and the returned MinervaMetric must be null-checked by
        // whoever records through it.
        if (minervaWriter == null) {
            return null;
        }
        // Group "DPSMetrics" with event "OverallSuccess"; the rate is taken from the provider
        // argument.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "OverallSuccess"),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * Schema with a mutable, initially empty attribute set.
     */
    public MinervaMetricsWriter createEmptyAttributesSchema(Object amazonMinerva,
                                                     AppVersionConfig appVersionConfig,
                                                     ArcusDimensionValidator arcusDimensionValidator,
                                                     Logger2 logger,
                                                     boolean enableMetricsLogging) {
        // Early return on a null client, matching every other schema factory.
        if (amazonMinerva == null) {
            return null;
        }

        // Same fixed predefined dimensions.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // App version config is the sole mapping source.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig));
        // A new HashSet is empty but modifiable, unlike the Collections.emptySet() used by the
        // schemas with no attributes, so adding to it does not throw.
        Set<String> obs = new HashSet<>();

        // Schema '/2/05330400'
        return new MinervaMetricsWriter("zxtvbxcw", "0whd/2/05330400", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * Routes screensaver metrics to the onboarding and navigation metrics.
     */
    public MetricRecorder createScreensaverReporter(Logger2 logger,
                                             MinervaMetric onboardingMetrics,
                                             MinervaMetric navigationMetrics) {
        // This factory has no null guard: if either metric passed in is null, for example because
        // its writer was null, that null goes into the RoutingMetrics as is. Its return type is
        // MetricRecorder, not MinervaMetric.
        return new RoutingMetrics(
                logger,
                "AmazonPhotosScreensaver",
                onboardingMetrics,
                navigationMetrics
        );
    }

    /**
     * OneLens "Overall Error"
     */
    public MinervaMetric createOneLensOverallErrorEvent(Logger2 logger,
                                                 MinervaMetricsWriter minervaWriter,
                                                 ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Null writer gives a null recorder, as with the other OneLens-related factory,
        // createOneLensSchema.
        if (minervaWriter == null) {
            return null;
        }
        // The id uses group "OneLensMetrics" and event "OverallError"; sampling comes from the
        // provider.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "OneLensMetrics", "OverallError"),
                arcusSamplingRateControllerProvider);
    }

    /**
     * DPS "Overall Time"
     */
    public MinervaMetric createDpsOverallTimeEvent(Logger2 logger,
                                            MinervaMetricsWriter minervaWriter,
                                            ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Guard against a missing writer before building the id.
        if (minervaWriter == null) {
            return null;
        }
        // DPS timing recorder; it differs from the DPS success and error factories only in the
        // "OverallTime" event part.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "OverallTime"),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * Schema with the "ResourceProvider" and "ResetFromOverlay" attributes.
     */
    public MinervaMetricsWriter createResourceProviderResetFromOverlaySchema(Object amazonMinerva,
                                                                      AppVersionConfig appVersionConfig,
                                                                      ArcusDimensionValidator arcusDimensionValidator,
                                                                      Logger2 logger,
                                                                      boolean enableMetricsLogging) {
        // A null client ends this factory early with null.
        if (amazonMinerva == null) {
            return null;
        }

        // Same predefined dimensions as the other schemas.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // Only the app version config is mapped.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig));
        // Two attribute names, so with no duplicates this set holds two entries.
        Set<String> obs = new HashSet<>(Arrays.asList(
                "ResourceProvider",
                "ResetFromOverlay"));

        // Constructor arguments follow the same order in every schema factory: two strings, the
        // cast client, dimensions, mapping sources, attributes, validator, logger and logging
        // flag.
        return new MinervaMetricsWriter("m3ob1tbn", "kurr/2/02330400", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * Takeover metrics
     */
    public MinervaMetric createTakeoverEvents(Logger2 logger,
                                       MinervaMetricsWriter minervaWriter) {
        // With no writer there is nothing to record to, so null is returned.
        if (minervaWriter == null) {
            return null;
        }
        // Seven ids share the "Takeover" group, the same group used by the onboarding id, and each
        // event name comes from a ScreensaverMetric constant's name(); adding an event here means
        // adding another MetricId argument.
        return new AllowListMetrics(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "Takeover", ScreensaverMetric.ScreensaverSelect.name()),
                new MetricId("AmazonPhotosScreensaver", "Takeover", ScreensaverMetric.PersonalizeReminderDisplay.name()),
                new MetricId("AmazonPhotosScreensaver", "Takeover", ScreensaverMetric.PersonalizeReminderContinue.name()),
                new MetricId("AmazonPhotosScreensaver", "Takeover", ScreensaverMetric.PersonalizeReminderDismiss.name()),
                new MetricId("AmazonPhotosScreensaver", "Takeover", ScreensaverMetric.AddPhotosClick.name()),
                new MetricId("AmazonPhotosScreensaver", "Takeover", ScreensaverMetric.EmptyScreensaverOverlayStart.name()),
                new MetricId("AmazonPhotosScreensaver", "Takeover", ScreensaverMetric.ScreensaverOverlayClick.name())
        );
    }

    /**
     * CDTS "Overall Success"
     */
    public MinervaMetric createCdtsOverallSuccessEvent(Logger2 logger,
                                                MinervaMetricsWriter minervaWriter,
                                                ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Null writer propagates as a null recorder.
        if (minervaWriter == null) {
            return null;
        }
        // CDTS success recorder; the group "CDTSMetrics" is shared with the CDTS time, error and
        // thumbnail factories.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "CDTSMetrics", "OverallSuccess"),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * CDTS "Overall Error"
     */
    public MinervaMetric createCdtsOverallErrorEvent(Logger2 logger,
                                              MinervaMetricsWriter minervaWriter,
                                              ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // The same null check as the other CDTS factories.
        if (minervaWriter == null) {
            return null;
        }
        // Event part "OverallError"; the sampling rate comes from the provider.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "CDTSMetrics", "OverallError"),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * CDTS "Get Thumbnail Error"
     */
    public MinervaMetric createCdtsThumbnailErrorEvent(Logger2 logger,
                                                MinervaMetricsWriter minervaWriter) {
        // No sampling provider is taken, so a null writer is the only case handled.
        if (minervaWriter == null) {
            return null;
        }
        // A single id whose event part is the literal "getThumbnailError", used as written, unlike
        // the ids that take their event name from an enum constant.
        return new AllowListMetrics(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "CDTSMetrics", "getThumbnailError")
        );
    }

    /**
     * CDS "Overall Success"
     */
    public MinervaMetric createCdsOverallSuccessEvent(Logger2 logger,
                                               MinervaMetricsWriter minervaWriter,
                                               ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Returns null when no writer exists.
        if (minervaWriter == null) {
            return null;
        }
        // CDS success recorder in the "CDSMetrics" group with a provider-driven rate.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "CDSMetrics", "OverallSuccess"),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * "Image Load Request Success" Event
     */
    public MinervaMetric createImageLoadRequestSuccessEvent(Logger2 logger, MinervaMetricsWriter minervaWriter,
                                                     ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Missing writer gives null, the same as for the other two image-load factories.
        if (minervaWriter == null) {
            return null;
        }
        // The event name comes from MetricsEvent rather than ScreensaverMetric, under the group
        // "UserMetricsHelper"; the rate comes from samplingRateProvider.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "UserMetricsHelper",
                        MetricsEvent.ImageLoadRequestSuccess.name()),
                samplingRateProvider);
    }

    /**
     * "Image Load Request Failed" Event
     */
    public MinervaMetric createImageLoadRequestFailedEvent(Logger2 logger, MinervaMetricsWriter minervaWriter,
                                                    ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Null writer yields null.
        if (minervaWriter == null) {
            return null;
        }
        // Same group and rate source as the success recorder; the event name is
        // MetricsEvent.ImageLoadRequestFailed.name().
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "UserMetricsHelper",
                        MetricsEvent.ImageLoadRequestFailed.name()),
                samplingRateProvider);
    }

    /**
     * CDS "Overall Time"
     */
    public MinervaMetric createCdsOverallTimeEvent(Logger2 logger,
                                            MinervaMetricsWriter minervaWriter,
                                            ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Guard against a null writer.
        if (minervaWriter == null) {
            return null;
        }
        // CDS timing recorder: event "OverallTime" in group "CDSMetrics".
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "CDSMetrics", "OverallTime"),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * "Image Load Request" Event
     */
    public MinervaMetric createImageLoadRequestEvent(Logger2 logger, MinervaMetricsWriter minervaWriter,
                                              ArcusSamplingRateControllerProvider samplingRateProvider) {
        // A null writer gives null here too.
        if (minervaWriter == null) {
            return null;
        }
        // Request recorder for the plain ImageLoadRequest event, sharing the "UserMetricsHelper"
        // group with the success and failure recorders.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "UserMetricsHelper",
                        MetricsEvent.ImageLoadRequest.name()),
                samplingRateProvider);
    }

    /**
     * "RemoteConfigSyncAttempted" Event, sampled at a fixed rate
     */
    public MinervaMetric createRemoteConfigSyncEvent(Logger2 logger,
                                              MinervaMetricsWriter minervaWriter) {
        // This factory has no provider parameter, so only the writer is checked.
        if (minervaWriter == null) {
            return null;
        }
        // The rate is fixed at 0.01 through createDoubleValueObject instead of coming from an
        // ArcusSamplingRateControllerProvider, so changing it means changing this line; the event
        // is RemoteConfigSyncAttempted in group "ArcusManager".
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "ArcusManager",
                        ScreensaverMetric.RemoteConfigSyncAttempted.name()), createDoubleValueObject(0.01));
    }

    /**
     * "Screensaver Initialization Duration"
     */
    public MinervaMetric createSessionInitDurationEvent(Logger2 logger, MinervaMetricsWriter minervaWriter,
                                                 ArcusSamplingRateControllerProvider samplingRateProvider) {
        // Null writer gives a null recorder.
        if (minervaWriter == null) {
            return null;
        }
        // Session group recorder whose event name is the ScreensaverInitializationDuration
        // constant's name(); the rate comes from samplingRateProvider.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "Session",
                        ScreensaverMetric.ScreensaverInitializationDuration.name()),
                    samplingRateProvider);
    }

    /**
     * Schema without extra attributes.
     */
    public MinervaMetricsWriter createOneLensSchema(Object amazonMinerva,
                                             AppVersionConfig appVersionConfig,
                                             ArcusDimensionValidator arcusDimensionValidator,
                                             Logger2 logger,
                                             boolean enableMetricsLogging) {
        // A missing client makes this return null before the cast.
        if (amazonMinerva == null) {
            return null;
        }

        // Same four dimensions as every other schema.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // Only the app version config is used as a mapping source.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig));
        // An immutable empty attribute set, so any attempt to add an attribute to it throws.
        Set<String> obs = Collections.emptySet();

        // Schema '/2/03330400'
        return new MinervaMetricsWriter("andp798e", "v6a1/2/03330400", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * Schema with the "Reason" and "CollectionSelection" attributes.
     */
    public MinervaMetricsWriter createReasonSchema(Object amazonMinerva,
                                            AppVersionConfig appVersionConfig,
                                            ArcusDimensionValidator arcusDimensionValidator,
                                            Logger2 logger,
                                            boolean enableMetricsLogging) {
        // Null client gives a null writer.
        if (amazonMinerva == null) {
            return null;
        }

        // Same predefined dimension set.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // App version is the only mapping source.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig));
        // Two attributes; "CollectionSelection" also appears in createCollectionSelectionSchema,
        // which maps a profile type config as well.
        Set<String> obs = new HashSet<>(Arrays.asList(
                "Reason",
                "CollectionSelection"));

        // No schema comment precedes this return; the arguments follow the usual constructor
        // order.
        return new MinervaMetricsWriter("y2imd8f0", "smqd/2/04330400", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * Schema with the "RaltetraName" attribute.
     */
    public MinervaMetricsWriter createRaltetraSchema(Object amazonMinerva,
                                            AppVersionConfig appVersionConfig,
                                            ArcusDimensionValidator arcusDimensionValidator,
                                            Logger2 logger,
                                            boolean enableMetricsLogging) {
        // Early null return, consistent with the other schema factories.
        if (amazonMinerva == null) {
            return null;
        }

        // Same predefined dimensions.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig));
        // "RaltetraName" is the only attribute, and app version is the only mapping source.
        Set<String> obs = new HashSet<>(Arrays.asList(
                "RaltetraName"));

        // Standard writer construction with this schema's strings and the one-attribute set.
        return new MinervaMetricsWriter("ojsm51dl", "oc7l/2/05330400", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * CDRS "Overall Error"
     */
    public MinervaMetric createCdrsOverallErrorEvent(Logger2 logger,
                                              MinervaMetricsWriter minervaWriter,
                                              ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Null writer means a null recorder.
        if (minervaWriter == null) {
            return null;
        }
        // CDRS error recorder; the group "CDRSMetrics" is shared with the CDRS success and time
        // factories.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "CDRSMetrics", "OverallError"),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * Schema with the "CollectionSelection" attribute.
     */
    public MinervaMetricsWriter createCollectionSelectionSchema(Object amazonMinerva,
                                                         AppVersionConfig appVersionConfig,
                                                         ProfileTypeConfig profileTypeConfig,
                                                         ArcusDimensionValidator arcusDimensionValidator,
                                                         Logger2 logger,
                                                         boolean enableMetricsLogging) {
        // Unlike most schema factories, this one takes profileTypeConfig before the validator, so
        // callers must pass arguments in this order.
        if (amazonMinerva == null) {
            return null;
        }

        // Same predefined dimensions as the rest.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // Two mapping sources, app version and profile type; createSettingsSchema maps these two
        // plus the execution mode config.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig, profileTypeConfig));
        // One attribute, "CollectionSelection".
        Set<String> obs = new HashSet<>(Arrays.asList(
                "CollectionSelection"));

        // Writer construction in the same argument order as the other schemas.
        return new MinervaMetricsWriter("z3ua7rfk", "qqve/2/02330410", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * CDRS "Overall Time"
     */
    public MinervaMetric createCdrsOverallTimeEvent(Logger2 logger,
                                             MinervaMetricsWriter minervaWriter,
                                             ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Null guard ahead of building the id.
        if (minervaWriter == null) {
            return null;
        }
        // CDRS timing recorder: event "OverallTime", rate from the provider.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "CDRSMetrics", "OverallTime"),
                arcusSamplingRateControllerProvider
        );
    }

    /**
     * Schema without extra attributes.
     */
    public MinervaMetricsWriter createAppVersionSchema(Object amazonMinerva,
                                                AppVersionConfig appVersionConfig,
                                                ArcusDimensionValidator arcusDimensionValidator,
                                                Logger2 logger,
                                                boolean enableMetricsLogging) {
        // A null client returns null before the cast below.
        if (amazonMinerva == null) {
            return null;
        }

        // Same four predefined dimensions.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // The app version config is the only mapping source.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig));
        // An immutable empty attribute set, as in the other schemas with no attributes.
        Set<String> obs = Collections.emptySet();

        return new MinervaMetricsWriter("clz5h7em", "nv3r/2/03330400", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * Schema with the "ResourceProvider" attribute.
     */
    public MinervaMetricsWriter createResourceProviderSchema(Object amazonMinerva,
                                                      AppVersionConfig appVersionConfig,
                                                      ArcusDimensionValidator arcusDimensionValidator,
                                                      Logger2 logger,
                                                      boolean enableMetricsLogging) {
        // A missing client gives null.
        if (amazonMinerva == null) {
            return null;
        }

        // Dimension set identical to the other factories.
        EnumSet<com.amazon.minerva.client.api.Predefined> predef =
                EnumSet.of(Predefined.BUILD_TYPE, Predefined.DEVICE_TYPE, Predefined.MARKETPLACE_ID,
                        Predefined.SOFTWARE_VERSION);
        // The app version config is the sole mapping source.
        Set<MappingSource> mappingSource = new HashSet<>(Arrays.asList(appVersionConfig));
        // Only "ResourceProvider" is configured here; createResourceProviderResetFromOverlaySchema
        // adds "ResetFromOverlay" to it.
        Set<String> obs = new HashSet<>(Arrays.asList(
                "ResourceProvider"));

        // The first string argument is the same one used by
        // createResourceProviderResetFromOverlaySchema, while the second string differs.
        return new MinervaMetricsWriter("m3ob1tbn", "b6tg/2/02330400", (AmazonMinerva) amazonMinerva, predef,
                mappingSource, obs, arcusDimensionValidator, logger, enableMetricsLogging);
    }

    /**
     * DPS "Overall Error"
     */
    public MinervaMetric createDpsOverallErrorEvent(Logger2 logger,
                                             MinervaMetricsWriter minervaWriter,
                                             ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
        // Null writer propagates as null.
        if (minervaWriter == null) {
            return null;
        }
        // DPS error recorder: group "DPSMetrics", event "OverallError", with its rate taken from
        // the provider.
        return new SamplingMetricRecorder(
                logger,
                "AmazonPhotosScreensaver",
                minervaWriter,
                new MetricId("AmazonPhotosScreensaver", "DPSMetrics", "OverallError"),
                arcusSamplingRateControllerProvider
        );
    }
}
