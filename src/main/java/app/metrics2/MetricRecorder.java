package app.metrics2;

/**
 * Exposes the method used to record a metric.
 */
public interface MetricRecorder {
    /**
     * Records a detailed metric of which multiple may be recorded.
     *
     * @param componentName the component or service name
     * @param metrics       the collection of metrics being recorded
     * @param recordingType the usage or type, CUSTOMER or STANDARD.
     */
    void record(String componentName, MetricsEvent metrics, RecordingType... recordingType);

    /**
     * Records a detailed metric of which multiple may be recorded.
     *
     * @param componentName the component or service name
     * @param metricName    the name of the metric
     * @param recordingType the usage or type, CUSTOMER or STANDARD.
     */
    void record(String componentName, MetricName metricName, RecordingType... recordingType);

    /**
     * Records a simple and specific event having a quantity.
     *
     * @param componentName the component or service name
     * @param metricName    the name of the metric
     * @param quantity      the quantity value associated with this event or instance
     */
    void record(String componentName, MetricName metricName, double quantity);
}
