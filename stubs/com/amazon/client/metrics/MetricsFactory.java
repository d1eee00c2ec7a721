// Stand-in for the device's client metrics library (com.amazon.client.metrics): creates events
// and records them. The device offers one as a system service under SYSTEM_SERVICE_KEY.
package com.amazon.client.metrics;

public interface MetricsFactory {
    String SYSTEM_SERVICE_KEY = "com.amazon.client.metrics.api";

    MetricEvent createMetricEvent(String program, String source);

    void record(MetricEvent event);
}
