package com.amazon.mls.performance.pmet.metrics;

import com.amazon.mls.performance.pmet.MetricUnit;

/**
 * Class that represents counters used to measure performance of metrics.
 */
public class Counter {

    /**
     * There is no constructor or setter here, so apart from unit (Count) the fields keep Java
     * defaults: key null, value and weight 0.
     */
    private String metricKey;

    private long value;

    private MetricUnit unit;

    private long weight;

    {
        unit = MetricUnit.Count;
    }

    /**
     * Getters for all private member variables.
     */
    public String getMetricKey() {
        return metricKey;
    }

    public long getValue() {
        return value;
    }

    public MetricUnit getUnit() {
        return unit;
    }

    public long getWeight() {
        return weight;
    }
}
