/*
 * Converts an app MetricsEvent into a client metrics event and records it through the factory that
 * MetricsFactoryHolder holds. Counters, timers and metadata are copied under their event names and
 * keys. Then each configured provider dimension with a non-empty name is added as a string keyed
 * by its type name. The two single-metric overloads wrap one metric in a new event and follow the
 * same path. Recording types are accepted but never read.
 */
package app.metrics2;

import android.content.Context;

import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * MetricsRecorder that records metrics through the client metrics factory.
 */
@Deprecated
public class ClientMetricsRecorder implements MetricRecorder {

  /**
   * Providers added to every recorded event. The constructor stores the list it is given, so later
   * changes to that list show up in later events.
   */
  private final List<ProviderInfo> dimensions;
  private final MetricsFactoryHolder factory;

  /**
   * Leaves both fields null. record then throws, and so do the counter and timer overloads, which
   * call it.
   */
  protected ClientMetricsRecorder() {
    factory = null;
    dimensions = null;
  }

  public ClientMetricsRecorder(Context context, List<ProviderInfo> dimensions) {
    this.dimensions = dimensions;
    this.factory = new MetricsFactoryHolder(context);
  }

  public ClientMetricsRecorder(Context context) {
    this(context, new ArrayList<ProviderInfo>());
  }

  @Override
  public void record(String componentName, MetricsEvent clientMetric, RecordingType... recordingTypes) {

    if (factory == null || dimensions == null) {
      // Fail-fast. If it isn't initialized, it is an error.
      throw new IllegalStateException(
          "Attempting to record metrics in uninitialized instance!");
    }
    // Set up the target metric
    MetricsFactory metricsFactory = factory.getMetricsFactory();
    MetricEvent metricEvent = metricsFactory
        .createMetricEvent("ExampleScreensaver", componentName);
    for (Map.Entry<MetricName, Integer> metric : clientMetric.getCounters().entrySet()) {
      metricEvent.addCounter(metric.getKey().getEventName(), metric.getValue());
    }
    for (Map.Entry<MetricName, Double> metric : clientMetric.getTimers().entrySet()) {
      metricEvent.addTimer(metric.getKey().getEventName(), metric.getValue());
    }
    for (Map.Entry<String, String> metric : clientMetric.getMetadata().entrySet()) {
      metricEvent.addString(metric.getKey(), metric.getValue());
    }

    for(ProviderInfo info : dimensions) {
      String name = info.getName();
      // Null or empty names are skipped, so a provider with nothing to report adds no key.
      if (name != null && !name.isEmpty())
      metricEvent.addString(info.getTypeName(), name);
    }

    metricsFactory.record(metricEvent);
  }


  @Override
  public void record(String componentName, MetricName metricName, RecordingType... recordingTypes) {
    MetricsEvent metricsEvent = new MetricsEvent();
    // Counts 1. The recording types are not passed on, because the event overload never reads
    // them.
    metricsEvent.addMetric(metricName,1);
    record(componentName, metricsEvent);
  }

  @Override
  public void record(String componentName, MetricName metricName, double value) {
    final MetricsEvent metricEvent = new MetricsEvent();
    // Wraps the value in a one-metric event, so it takes the same factory path, with the same
    // dimensions, as a full event.
    metricEvent.addMetric(metricName, value);
    record(componentName, metricEvent);
  }
}
