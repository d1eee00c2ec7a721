// Stand-in for the device's client metrics library (com.amazon.client.metrics): keeps the events
// it hands out and, once started, records what each one has gathered into the wrapped factory
// every period, then empties it for the next period.
package com.amazon.client.metrics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicAggregatingMetricsFactory implements AggregatingMetricsFactory {
    private final MetricsFactory delegate;
    private final List<MetricEvent> events = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService scheduler;

    /** program and source name the client the events are gathered for. */
    public PeriodicAggregatingMetricsFactory(MetricsFactory delegate, String program, String source) {
        this.delegate = delegate;
    }

    @Override
    public MetricEvent createMetricEvent(String program, String source) {
        MetricEvent event = new MetricEvent(program, source);
        events.add(event);
        return event;
    }

    @Override
    public synchronized void startPeriodicRecording(long period, TimeUnit unit) {
        if (scheduler != null) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "AggregatingMetrics");
            thread.setDaemon(true);
            return thread;
        });
        scheduler.scheduleAtFixedRate(this::recordAll, period, period, unit);
    }

    void recordAll() {
        for (MetricEvent event : events) {
            if (!event.isEmpty()) {
                delegate.record(event.drain());
            }
        }
    }
}
