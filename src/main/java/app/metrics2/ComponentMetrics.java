package app.metrics2;

/**
 * A component with multiple metrics that need recording
 */
public class ComponentMetrics {
  /**
   * Sends every record to the backend under one fixed component name.
   */
  private final String componentName;
  private final MetricRecorder backend;

  /**
   * @param componentName the component that is generating metrics
   * @param backend the target backend
   */
  public ComponentMetrics(String componentName, MetricRecorder backend) {
    this.componentName = componentName;
    this.backend = backend;
  }

  /**
   * Publish a metric to the backend
   *
   * @param clientMetric the client metric to record
   * @param recordingTypes the recording types
   */
  public void record(MetricsEvent clientMetric, RecordingType... recordingTypes) {
    // Recording types are forwarded unchanged. If none are given, PublishingMetricsBackend drops
    // the event.
    backend.record(componentName, clientMetric, recordingTypes);
  }

  /**
   * Record a single increment of a metric
   * @param metricName the metric to increment
   * @param recordingTypes the recording types
   */
  public void record(MetricName metricName, RecordingType... recordingTypes) {
    backend.record(componentName, metricName, recordingTypes);
  }
}
