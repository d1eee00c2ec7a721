package com.amazon.ftv.screensaver.app.collections;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.metrics2.SelectionFixResultDimension;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

/**
 * Helper class to track metrics associated with Invalid Collection Selection repair lifecycle.
 */
public class InvalidSelectionMetrics {

    private final ComponentMetrics metrics;
    private final Logger2 logger;

    public InvalidSelectionMetrics(MetricRecorder recorder, Logger2 logger) {
        // Every metric from this class is recorded under the component name
        // "InvalidSelectionFixer".
        this.metrics = new ComponentMetrics("InvalidSelectionFixer", recorder);
        this.logger = logger;
    }

    /**
     * Record a metric that an attempt was made to fix an invalid collection selection.
     */
    public void recordFixAttempted() {
        // Counts attempts. A success or failure metric can be recorded separately for each
        // attempt.
        metrics.record(ScreensaverMetric.InvalidSelectionFixAttempted);
    }

    /**
     * Record that a fix was attempted but failed.
     * @param cause the exception thrown
     */
    public void recordFixFailed(Throwable cause) {
        // The cause is logged but not attached to the metric.
        logger.e("InvalidSelectionFixerMetricsHelper", "Error trying to fix invalid selection", cause);
        metrics.record(ScreensaverMetric.InvalidSelectionFixFailed);
    }

    /**
     * Record that a fix was attempted and the selection is repaired
     * @param result details about how the selection was fixed
     */
    public void recordFixSucceeded(String result) {
        MetricsEvent e = new MetricsEvent();
        // A success counts as 1, with the result label as a dimension, for example
        // "CUSTOM_PRESERVED".
        e.addMetric(ScreensaverMetric.InvalidSelectionFixSucceeded, 1);
        e.addDimension(new SelectionFixResultDimension(result));
        metrics.record(e, RecordingType.STANDARD);
    }
}
