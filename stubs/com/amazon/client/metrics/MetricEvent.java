// Stand-in for the device's client metrics library (com.amazon.client.metrics): one metric event
// of a program and source, holding counters, timers and strings in memory.
package com.amazon.client.metrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetricEvent {
    private final String program;
    private final String source;
    private final Map<String, Double> counters = new HashMap<>();
    private final Map<String, List<Double>> timers = new HashMap<>();
    private final Map<String, String> strings = new HashMap<>();

    public MetricEvent(String program, String source) {
        this.program = program;
        this.source = source;
    }

    public String getProgram() {
        return program;
    }

    public String getSource() {
        return source;
    }

    /** Sets the counter to the value. */
    public synchronized void addCounter(String name, double value) {
        counters.put(name, value);
    }

    /** Adds the value to the counter, starting from 0. */
    public synchronized void incrementCounter(String name, double value) {
        Double current = counters.get(name);
        counters.put(name, (current == null ? 0 : current) + value);
    }

    /** Adds one timing to the timer. */
    public synchronized void addTimer(String name, double value) {
        List<Double> values = timers.get(name);
        if (values == null) {
            values = new ArrayList<>();
            timers.put(name, values);
        }
        values.add(value);
    }

    public synchronized void addString(String name, String value) {
        strings.put(name, value);
    }

    public synchronized Map<String, Double> getCounters() {
        return new HashMap<>(counters);
    }

    public synchronized Map<String, List<Double>> getTimers() {
        Map<String, List<Double>> copy = new HashMap<>();
        for (Map.Entry<String, List<Double>> entry : timers.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    public synchronized Map<String, String> getStrings() {
        return new HashMap<>(strings);
    }

    synchronized boolean isEmpty() {
        return counters.isEmpty() && timers.isEmpty() && strings.isEmpty();
    }

    /** Moves what the event holds into a new event and leaves this one empty. */
    synchronized MetricEvent drain() {
        MetricEvent copy = new MetricEvent(program, source);
        copy.counters.putAll(counters);
        copy.timers.putAll(timers);
        copy.strings.putAll(strings);
        counters.clear();
        timers.clear();
        strings.clear();
        return copy;
    }
}
