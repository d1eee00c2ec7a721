/*
 * Overrides all three record overloads and forwards each one to the wrapped recorder. None of them
 * use the client factory path of the base class.
 */
package app.metrics2;

import java.util.Arrays;

/**
 * A deprecated metrics recorder that forwards every call to another MetricRecorder.
 */
@Deprecated
public final class DelegatingMetricsRecorder extends ClientMetricsRecorder {

  private final MetricRecorder delegate;

  public DelegatingMetricsRecorder(MetricRecorder metrics) {
    // The no-argument base constructor leaves the factory and dimensions null. Every record
    // overload is overridden here, so the base class's throwing check is not reached through these
    // methods.
    super();
    this.delegate = metrics;
  }

  @Override
  public void record(String componentName, MetricsEvent clientMetric,
      RecordingType... metricRecordingTypes) {
    final Object [] oldArray = metricRecordingTypes;
    // Copies the varargs into a new RecordingType array of the same length, so the delegate gets
    // its own array. A null array would throw when its length is read.
    final RecordingType [] newType = Arrays.copyOf(oldArray, oldArray.length, RecordingType[].class);

    delegate.record(componentName, clientMetric, newType);
  }

  @Override
  public void record(String componentName, MetricName metricName,
      RecordingType... metricRecordingTypes) {
    final Object [] oldArray = metricRecordingTypes;
    final RecordingType [] newType = Arrays.copyOf(oldArray, oldArray.length, RecordingType[].class);

    delegate.record(componentName, metricName, newType);
  }

  @Override
  public void record(String componentName, MetricName metricName, double value) {
    delegate.record(componentName, metricName, value);
  }
}
