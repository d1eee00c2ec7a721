/*
 * Times one operation on the device's elapsed-realtime clock and records the duration in
 * milliseconds as a one-entry MetricsEvent. start must be called before stop. stop adds the
 * optional page and tag dimensions and records the event as CUSTOMER or STANDARD, depending on the
 * customer-facing flag.
 */
package app.metrics2;

import app.account.Preconditions;
import app.time.DeviceEnvironment;

/**
 * Allows a long-running operation to be timed with the timer.
 */
public class MetricTimer {
    private final String componentName;
    private final MetricName metricName;
    private final String dimension;
    private final String subDimension;
    private final boolean customerFacing;
    private final MetricRecorder recorder;
    private final DeviceEnvironment clock;

    /**
     * Stays null until start is called. stop does not clear it, so a second stop measures again
     * from the same start, and calling start again resets it.
     */
    private Long startTime;

    public MetricTimer(
            final MetricRecorder recorder,
            final DeviceEnvironment clock,
            final String componentName,
            final String dimension,
            final MetricName metricName,
            final boolean isCustomerFacing
    ) {
        // Delegates with no sub-dimension, so the event never gets a tag name.
        this(recorder, clock, componentName, dimension, metricName, null, isCustomerFacing);
    }

    public MetricTimer(
            final MetricRecorder recorder,
            final DeviceEnvironment clock,
            final String componentName,
            final String dimension,
            final MetricName metricName,
            final String subDimension,
            final boolean isCustomerFacing
    ) {
        this.recorder = recorder;
        this.clock = clock;
        this.componentName = componentName;
        this.dimension = dimension;
        this.metricName = metricName;
        this.customerFacing = isCustomerFacing;
        this.subDimension = subDimension;
    }

    /**
     * Starts the timer.
     */
    public void start() {
        startTime = clock.elapsedRealtime();
    }

    /**
     * Stops the timer recording the elapsed time in millis as a part of the metric process.
     */
    public void stop() {
        // Stopping before starting is reported through Preconditions.fail and then records
        // nothing.
        if (startTime == null) {
            Preconditions.fail("Timer was stopped without first being started: " + metricName);
            return;
        }

        // Both readings come from the same clock. For example, a start at 5000 and a stop at 5250
        // record 250 ms.
        long elapsedTimeMillis = clock.elapsedRealtime() - startTime;
        final MetricsEvent metrics = new MetricsEvent();
        metrics.addMetric(metricName, elapsedTimeMillis);
        // A null dimension leaves the page name unset instead of setting it to null.
        if (dimension != null) {
            metrics.setPageName(dimension);
        }
        if (subDimension != null) {
            metrics.setTagName(subDimension);
        }
        // Passes exactly one recording type, chosen by the constructor flag.
        recorder.record(componentName, metrics, customerFacing ? RecordingType.CUSTOMER : RecordingType.STANDARD);
    }
}
