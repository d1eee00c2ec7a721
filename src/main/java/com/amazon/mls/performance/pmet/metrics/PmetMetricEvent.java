package com.amazon.mls.performance.pmet.metrics;

import com.amazon.mls.core.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * This class indicates a log event.
 */
public class PmetMetricEvent implements Event {

    private List<Counter> counters;

    public PmetMetricEvent() {
        this.counters = new ArrayList<Counter>();
    }

    /**
     * Returns the list of {@link Counter} of this event.
     *
     * @return List of {@link Counter}
     */
    public List<Counter> getCounters() {
        // Returns the live ArrayList, not a copy, so caller changes alter this event; the list is
        // not thread-safe.
        return this.counters;
    }
}
