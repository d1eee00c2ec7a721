// Stand-in for the device's client metrics library (com.amazon.client.metrics): the in-process
// factory. There is no metrics service to upload to, so recorded events are kept in memory, where
// tests and the start command read them.
package com.amazon.client.metrics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static AndroidMetricsFactoryImpl instance;

    private final List<MetricEvent> recorded = new ArrayList<>();

    private AndroidMetricsFactoryImpl() {
    }

    public static synchronized AndroidMetricsFactoryImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidMetricsFactoryImpl();
        }
        return instance;
    }

    @Override
    public MetricEvent createMetricEvent(String program, String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public synchronized void record(MetricEvent event) {
        if (event == null) {
            throw new IllegalArgumentException("event cannot be null");
        }
        recorded.add(event);
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<MetricEvent> getRecordedEvents() {
        return new ArrayList<>(recorded);
    }

    public synchronized void clearRecordedEvents() {
        recorded.clear();
    }
}
