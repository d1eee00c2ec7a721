/*
 * Records counters for handling settings directives and cloud screensaver updates. Most methods
 * record one event with a count of 1 plus a SyncSource dimension, built by buildEvent. That
 * dimension comes from the syncFromDevice flag as it stands when each event is built, so
 * setSyncFromDevice must be called before the records it should affect. The cloud-update methods
 * instead use the CUSTOMER recording type and carry no SyncSource.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

public class SettingsMetrics {
    private final ComponentMetrics recorder;
    /**
     * False until setSyncFromDevice is called, so events default to the mobile sync source.
     */
    private boolean syncFromDevice;

    public SettingsMetrics(final MetricRecorder metricRecorder, final Logger2 logger) {
        recorder = new ComponentMetrics("AlexaSettingsMetrics", metricRecorder);
    }

    /**
     * Adds the caller's reason as a DirectiveIgnoredReason dimension next to the usual count and
     * SyncSource.
     */
    public void recordIgnoredDirective(String reason) {
        MetricsEvent event = buildEvent(ScreensaverMetric.CollectionSettingsDirectiveIgnored);
        event.addDimension("DirectiveIgnoredReason", reason);
        recorder.record(event);
    }

    /**
     * Counts the success twice, once under the shared name and once under a name suffixed with the
     * provider; for example, provider "p1" adds the base name followed by "_p1", so both totals
     * and per-provider counts exist.
     */
    public void recordProviderSuccess(String provider) {
        MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.ProviderSettingsDirectiveHandleSuccess, 1);
        event.addMetric(suffixedName(ScreensaverMetric.ProviderSettingsDirectiveHandleSuccess, provider), 1);
        event.addDimension("ProviderId", provider);
        event.addDimension("SyncSource", syncFromDevice ?  "USSSyncFromDevice" : "USSSyncFromMobile");
        recorder.record(event);
    }

    /**
     * Follows the same two-name pattern as recordProviderSuccess, but without a ProviderId
     * dimension.
     */
    public void recordUnsupportedDirective(String providerId) {
        MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.AlexaSettingsReceiverUnsupportedDirective, 1);
        event.addMetric(suffixedName(ScreensaverMetric.AlexaSettingsReceiverUnsupportedDirective, providerId), 1);
        event.addDimension("SyncSource", syncFromDevice ?  "USSSyncFromDevice" : "USSSyncFromMobile");
        recorder.record(event);
    }

    public void recordCollectionParsingFailed() {
        recordEvent(ScreensaverMetric.CollectionSettingsDirectiveParsingFailed);
    }

    public void recordCollectionStarted() {
        recordEvent(ScreensaverMetric.CollectionSettingsDirectiveStarted);
    }

    public void recordCollectionNullPayload() {
        recordEvent(ScreensaverMetric.CollectionSettingsNullPayload);
    }

    public void recordCollectionIdListNotEmptyDefault() {
        recordEvent(ScreensaverMetric.CollectionSettingsIdListNotEmptyDefaultCollection);
    }

    public void recordCollectionIdListEmpty() {
        recordEvent(ScreensaverMetric.CollectionSettingsIdListEmpty);
    }

    public void recordInvalidCollectionType() {
        recordEvent(ScreensaverMetric.InvalidCollectionTypeInDirective);
    }

    public void recordProviderHandleFailed() {
        recordEvent(ScreensaverMetric.ProviderSettingsDirectiveHandleFailed);
    }

    public void recordProviderIgnored() {
        recordEvent(ScreensaverMetric.ProviderSettingsDirectiveIgnored);
    }

    public void recordProviderParsingFailed() {
        recordEvent(ScreensaverMetric.ProviderSettingsDirectiveParsingFailed);
    }

    public void recordProviderStarted() {
        recordEvent(ScreensaverMetric.ProviderSettingsDirectiveStarted);
    }

    public void recordProviderNullPayload() {
        recordEvent(ScreensaverMetric.ProviderSettingsNullPayload);
    }

    public void recordReceiverHandled() {
        recordEvent(ScreensaverMetric.AlexaSettingsReceiverDirectiveHandled);
    }

    public void recordReceiverInvalidDirective() {
        recordEvent(ScreensaverMetric.AlexaSettingsReceiverInvalidDirective);
    }

    public void recordReceiverNoDirective() {
        recordEvent(ScreensaverMetric.AlexaSettingsReceiverNoDirective);
    }

    public void recordReceiverIntent() {
        recordEvent(ScreensaverMetric.AlexaSettingsReceiverReceivedIntent);
    }

    /**
     * Records the metric name directly, with no event, count or SyncSource dimension.
     */
    public void recordScreensaverCloudToDefault() {
        recorder.record(ScreensaverMetric.ScreensaverUpdateCloudToDef, RecordingType.CUSTOMER);
    }

    /**
     * Picks the metric by whether the device was in default mode before the update, and sets the
     * event value to the type of the single collection; zero or several collections both give
     * "MultipleCollections".
     */
    public void recordCloudUpdate(final CollectionsResponse2 response, boolean defaultMode) {
        MetricsEvent event = new MetricsEvent();
        event.addMetric(defaultMode ? ScreensaverMetric.ScreensaverUpdateCloudPrevDef : ScreensaverMetric.ScreensaverUpdateCloudPrevPer, 1);
        if (response.getCollections().size() == 1) {
            // The element is cast to Collection2, so the response's collections must hold that
            // type.
            event.setValue(((Collection2) response.getCollections().get(0)).getType().toString());
        } else {
            event.setValue("MultipleCollections");
        }

        recorder.record(event, RecordingType.CUSTOMER);
    }

    public void recordCollectionHandleSuccess() {
        recordEvent(ScreensaverMetric.CollectionSettingsDirectiveHandleSuccess);
    }

    public void recordCollectionHandleFailed() {
        recordEvent(ScreensaverMetric.CollectionSettingsDirectiveHandleFailed);
    }

    /**
     * Shared path for the plain counters: one metric of 1 plus the SyncSource dimension.
     */
    private void recordEvent(MetricName metricName) {
        recorder.record(buildEvent(metricName));
    }

    public void recordCollectionUpdateFailed() {
        recordEvent(ScreensaverMetric.CollectionDirectiveSettingsUpdateFailed);
    }

    private MetricName suffixedName(final MetricName delegate,
                                    final String suffix) {
        return new SuffixedMetricName(delegate, suffix);
    }

    private MetricsEvent buildEvent(final MetricName name) {
        final MetricsEvent event = new MetricsEvent();
        event.addMetric(name, 1);
        event.addDimension("SyncSource", syncFromDevice ?  "USSSyncFromDevice" : "USSSyncFromMobile");
        return event;
    }

    /**
     * Affects only events built after this call; events already recorded keep the source they were
     * built with.
     */
    public void setSyncFromDevice(final boolean syncFromDevice) {
        this.syncFromDevice = syncFromDevice;
    }
}
