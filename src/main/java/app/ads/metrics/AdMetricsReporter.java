/*
 * Builds MetricsEvent objects for ad metrics and sends them to several recorders. Most events
 * carry the plain metric name plus a copy tagged with the marketplace, and go to the DCM and
 * Minerva recorders from the application component, to the view-model sink, or to Forester,
 * depending on the method. initialize must be subscribed before the marketplace, the Ceviche
 * reporter and the sink are set. Ad finance events and screen events are passed to
 * CevicheMetricsReporter.
 */
package app.ads.metrics;

import android.util.ArrayMap;
import android.util.Log;

import app.account.ScreensaverContext;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.screensaver.ScreensaverProvider;

import ads.screensaver.session.EngagementMetricsReporter;

import app.screensaver.di.component.ComponentBuilder;

import io.reactivex.Completable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AdMetricsReporter {
    private final static String logTag = "Hallow::" + AdMetricsReporter.class.getSimpleName();
    /**
     * Only these three names get the extra treatment composites in recordDimension.
     */
    private final static Set<MetricName> impressionEvents = new HashSet<>(Arrays.asList(MetricEvent2.ImpressionReported, MetricEvent2.ViewableImpressionReported, MetricEvent2.InteractionReported));

    private MetricRecorder metricsSink;
    private CevicheMetricsReporter ceviche;

    /**
     * Stays empty until setTreatment is called, and the empty string is still sent as the Minerva
     * dimension and as the composite suffix.
     */
    private String treatment = "";
    /**
     * Read by withMarketplace on every event, so it stays UNKNOWN until the action in initialize
     * has run.
     */
    private String marketplace = "UNKNOWN";

    /**
     * Nothing happens until the returned Completable is subscribed. Its action reads the
     * marketplace, creates the Ceviche reporter and takes the view model as the sink used by
     * recordString.
     */
    public Completable initialize(ScreensaverContext context) {
        return Completable.fromAction(() -> {
            Log.v(logTag, "Initializing MetricsHelper");
            this.marketplace = context.getPreferredMarketplace();
            Log.v(logTag, "Identified marketplace " + this.marketplace);

            this.ceviche = new CevicheMetricsReporter(
                    context.getContext(),
                    context.getSettings(),
                    context.getAccountInfo()
            );

            this.metricsSink = context.getViewModel();
        });
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    /**
     * Sent only to Forester, with the System tag and the CUSTOMER recording type, never to DCM or
     * Minerva.
     */
    public void recordSystemMetric(MetricName metricName, String value) {
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(withMarketplace(metricName), 1);
        metricsEvent.addMetric(metricName, 1);
        metricsEvent.setValue(value);
        metricsEvent.setTagName("System");

        reportForester(metricsEvent);
    }

    /**
     * The component is looked up on every call, so events sent before it exists are logged and
     * lost, not queued.
     */
    private void reportForester(MetricsEvent metricsEvent) {
        ComponentBuilder appComponent = ScreensaverProvider.getComponent();
        if (appComponent == null) {
            Log.v(logTag, "ApplicationComponent is null, not reporting forester metrics with " + describeMetrics(metricsEvent));
        }
        else {
            dispatch(appComponent.getForesterRecorder(), metricsEvent, RecordingType.CUSTOMER);
        }
    }

    /**
     * The same event object goes first to DCM and then to Minerva; see reportMinerva for why that
     * order matters.
     */
    public void recordEvent(MetricName metricName) {
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(withMarketplace(metricName), 1);
        metricsEvent.addMetric(metricName, 1);

        reportDcm(metricsEvent);
        reportMinerva(metricsEvent);
    }

    /**
     * Goes only to the view-model sink. Before initialize, metricsSink is null, so dispatch only
     * logs the event.
     */
    public void recordString(MetricName metricName, String value) {
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(withMarketplace(metricName), 1);
        metricsEvent.addMetric(metricName, 1);
        metricsEvent.setValue(value);

        dispatch(this.metricsSink , metricsEvent);
    }

    /**
     * The long is widened to a double, so 1500 is stored as 1500.0 under both names.
     */
    public void recordTimer(MetricName metricName, long time) {
        MetricsEvent metricsEvent = new MetricsEvent();
        double value = time;
        metricsEvent.addMetric(withMarketplace(metricName), value);
        metricsEvent.addMetric(metricName, value);

        reportDcm(metricsEvent);
        reportMinerva(metricsEvent);
    }

    public void recordTimerWithName(MetricName metricName, long time, String name) {
        MetricsEvent metricsEvent = new MetricsEvent();
        double value = time;
        metricsEvent.addMetric(withMarketplace(metricName), value);
        metricsEvent.addMetric(metricName, value);
        metricsEvent.addDimension(new PlacementNameDimension(name));

        reportDcm(metricsEvent);
        reportMinerva(metricsEvent);
    }

    /**
     * value becomes an AdUxType dimension, not the metric value, and the count stays 1.
     */
    public void recordCounter(MetricName metricName, String value) {
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(withMarketplace(metricName), 1);
        metricsEvent.addMetric(metricName, 1);
        metricsEvent.addDimension(new AdUxTypeDimension(value));

        reportDcm(metricsEvent);
        reportMinerva(metricsEvent);
    }

    public void recordDimension(MetricName metricName, String value) {
        MetricsEvent metricsEvent = new MetricsEvent();
        MetricName hallowMetricName = withMarketplace(metricName);

        // With treatment T and marketplace M, a base name N adds
        // N:HALLOW_UX_TREATMENT_1_6_239346:T and N:M:HALLOW_UX_TREATMENT_1_6_239346:T to the usual
        // two counters.
        if (impressionEvents.contains(metricName)) {
            metricsEvent.addMetric(new CompositeMetricName(metricName, "HALLOW_UX_TREATMENT_1_6_239346", treatment), 1);
            metricsEvent.addMetric(new CompositeMetricName(hallowMetricName, "HALLOW_UX_TREATMENT_1_6_239346", treatment), 1);
        }

        metricsEvent.addMetric(hallowMetricName, 1);
        metricsEvent.addMetric(metricName, 1);
        metricsEvent.addDimension(new PlacementNameDimension(value));

        reportDcm(metricsEvent);
        reportMinerva(metricsEvent);
    }

    /**
     * count travels as a DupCount dimension, while both counters are still 1.
     */
    public void recordCount(MetricName metricName, int count) {
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(withMarketplace(metricName), 1);
        metricsEvent.addMetric(metricName, 1);
        metricsEvent.addDimension(new DupCountDimension(count));

        reportDcm(metricsEvent);
        reportMinerva(metricsEvent);
    }

    /**
     * Needs initialize to have completed, because ceviche is used here without a null check. A
     * false result, as when TrackAds is unavailable, is itself recorded as
     * RecordCevicheAdEventFailed.
     */
    public void recordAdEvent(EngagementMetricsReporter.StashedEvent financeMetric, boolean alsoReportToLegacy) {
        if(!ceviche.reportAdEvent(financeMetric.getEvent(), financeMetric.getDisplayedAd(), !alsoReportToLegacy)) {
            this.recordEvent(MetricEvent2.RecordCevicheAdEventFailed);
        }
    }

    /**
     * Skipped until initialize has created the Ceviche reporter. The caller's standardAttributes
     * map receives name, eventType, id and appVersion, so it must be mutable.
     */
    public void recordScreen(String eventName, String eventType, Map<String, String> standardAttributes) {
        if (this.ceviche != null) {
            Map<String, String> raltetraValues = new ArrayMap<>();
            raltetraValues.put("treatment", this.treatment);

            Map<String, Map<String, String>> props = new ArrayMap<>();
            props.put("clickstreamData", raltetraValues);
            this.ceviche.recordScreenEvent(eventName, eventType, standardAttributes, props);
        }
    }

    @Deprecated
    private void reportDcm(MetricsEvent metricsEvent) {
        ComponentBuilder appComponent = ScreensaverProvider.getComponent();
        if (appComponent == null) {
            Log.v(logTag, "ApplicationComponent is null, not reporting DCM metrics with " + describeMetrics(metricsEvent));
        }
        else {
            dispatch(appComponent.getDcmRecorder(), metricsEvent);
        }
    }

    private void reportMinerva(MetricsEvent metricsEvent) {
        ComponentBuilder appComponent = ScreensaverProvider.getComponent();
        if (appComponent == null) {
            Log.v(logTag, "ApplicationComponent is null, not reporting Minerva metrics with " + describeMetrics(metricsEvent));
        }
        else {
            // The dimension is added to the shared event after reportDcm has already dispatched
            // it, so the DCM call sees the event without the treatment.
            metricsEvent.addDimension(new ExperimentTreatment(treatment));
            dispatch(appComponent.getMinervaRecorder(), metricsEvent);
        }
    }
    /**
     * A null recorder is logged and the event is dropped. recordingTypes is empty from
     * recordString and CUSTOMER from reportForester, and every event is recorded under the name
     * AdMetrics.
     */
    private void dispatch(MetricRecorder metricsRecorder, MetricsEvent metricsEvent, RecordingType... recordingTypes) {
        if (metricsRecorder == null) {
            Log.d(logTag, "Metrics provided is null, not recording " + describeMetrics(metricsEvent));
        }
        else {
            Log.v(logTag, "Recording " + describeMetrics(metricsEvent));
            metricsRecorder.record("AdMetrics", metricsEvent, recordingTypes);
        }
    }

    /**
     * Reads the marketplace at call time, so a base name N before initialize gives N:UNKNOWN.
     */
    private MetricName withMarketplace(MetricName metricName) {
        return new MarketplaceMetricName(metricName, this.marketplace);
    }

    private String describeMetrics(MetricsEvent metricsEvent) {
        return String.format("counters: %s, timers: %s, metadata: %s, tagName: %s, status: %s and pageName: %s",
                metricsEvent.getCounters(), metricsEvent.getTimers(), metricsEvent.getMetadata(), metricsEvent.getTagName(), metricsEvent.getStatus(), metricsEvent.getPageName());
    }
}
