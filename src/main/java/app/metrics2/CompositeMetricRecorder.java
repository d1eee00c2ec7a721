package app.metrics2;

import java.util.Arrays;
import java.util.List;

/**
 * Records metrics to multiple metric recorders.
 */
public class CompositeMetricRecorder implements MetricRecorder {
    private final List<MetricRecorder> recorders;

    /**
     * Initializes the composite recorder with the list of metric recorders to forward to.
     *
     * @param members a collection of metric recorders
     */
    public CompositeMetricRecorder(MetricRecorder... members) {
        // A fixed-size view over the varargs array. With no members, every record call does
        // nothing.
        this.recorders = Arrays.asList(members);
    }

    /**
     * Records a detailed metric of which multiple may be recorded.
     * {@inheritDoc}
     */
    @Override
    public void record(String componentName, MetricsEvent metrics, RecordingType... recordingType) {
        // Forwards to members in order. An exception from one member stops delivery to the members
        // after it.
        for (MetricRecorder recorder : recorders) {
            recorder.record(componentName, metrics, recordingType);
        }
    }

    /**
     * Records a detailed metric of which multiple may be recorded.
     * {@inheritDoc}
     */
    @Override
    public void record(String componentName, MetricName metricName, RecordingType... recordingType) {
        for (MetricRecorder recorder : recorders) {
            recorder.record(componentName, metricName, recordingType);
        }
    }

    /**
     * Records a simple and specific event having a quantity.
     * {@inheritDoc}
     */
    @Override
    public void record(String componentName, MetricName metricName, double quantity) {
        for (MetricRecorder recorder : recorders) {
            recorder.record(componentName, metricName, quantity);
        }
    }
}
