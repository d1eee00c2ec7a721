// Stand-in for the device's client metrics library (com.amazon.client.metrics): the factory that
// records nothing, for when no metrics service is available.
package com.amazon.client.metrics;

public class NullMetricsFactory implements MetricsFactory {
    @Override
    public MetricEvent createMetricEvent(String program, String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public void record(MetricEvent event) {
    }
}
