// Stand-in for the Minerva metrics client (com.amazon.minerva.client.api). There is no Minerva
// service to upload to: every client keeps the events it is sent in one in-memory log, where tests
// and the start command read them.
package com.amazon.minerva.client.api;

import java.util.ArrayList;
import java.util.List;

public class AmazonMinerva {
    private static final List<MetricEvent> recorded = new ArrayList<>();

    private final String region;

    AmazonMinerva(String region) {
        this.region = region;
    }

    public void record(MetricEvent event) {
        if (event == null) {
            throw new IllegalArgumentException("event cannot be null");
        }
        synchronized (recorded) {
            recorded.add(event);
        }
    }

    /** Nothing is buffered, so there is nothing to flush; later records are still kept. */
    public void shutdown() {
    }

    /** The events recorded by all clients so far, oldest first. */
    public static List<MetricEvent> getRecordedEvents() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    public static void clearRecordedEvents() {
        synchronized (recorded) {
            recorded.clear();
        }
    }
}
