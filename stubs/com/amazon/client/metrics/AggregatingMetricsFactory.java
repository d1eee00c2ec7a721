// Stand-in for the device's client metrics library (com.amazon.client.metrics): a factory whose
// events are collected and recorded together, once per period.
package com.amazon.client.metrics;

import java.util.concurrent.TimeUnit;

public interface AggregatingMetricsFactory {
    MetricEvent createMetricEvent(String program, String source);

    /** Starts recording what the events hold every period. */
    void startPeriodicRecording(long period, TimeUnit unit);
}
