// Stand-in for the Ceviche event tracking library (com.amazon.ceviche). There is no tracking
// service: tracked events are kept in memory, where tests and the start command read them.
package com.amazon.ceviche;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Ceviche {
    private static Ceviche instance;

    private final List<TrackedEvent> tracked = new ArrayList<>();

    private Ceviche() {
    }

    public static synchronized Ceviche with(Context context) {
        if (instance == null) {
            instance = new Ceviche();
        }
        return instance;
    }

    /** Keeps the event with a copy of its properties as they are now. */
    public void track(String event, EventProps props) {
        TrackedEvent trackedEvent = new TrackedEvent(event, props == null ? new EventProps() : props.copy());
        synchronized (tracked) {
            tracked.add(trackedEvent);
        }
    }

    /** The events tracked so far, oldest first. */
    public List<TrackedEvent> getTrackedEvents() {
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }

    public void clearTrackedEvents() {
        synchronized (tracked) {
            tracked.clear();
        }
    }

    public static final class TrackedEvent {
        private final String name;
        private final EventProps props;

        TrackedEvent(String name, EventProps props) {
            this.name = name;
            this.props = props;
        }

        public String getName() {
            return name;
        }

        public EventProps getProps() {
            return props;
        }
    }
}
