/*
 * Sends each recorded value as its own metric event to the injected recorder. Each event is built
 * fresh with the same two fixed constructor strings and the predefined device type and marketplace
 * attributes. It carries exactly one named long value and is recorded at once, with no batching in
 * this class.
 */
package app.setu.metrics;

import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.MetricEvent;
import com.amazon.minerva.client.api.Predefined;

public class MetricsReporter {
    private final AmazonMinerva recorder;

    public MetricsReporter(final AmazonMinerva recorder) {
        this.recorder = recorder;
    }

    public void recordLong(final String key, final long value) {
        MetricEvent metricEvent = newEvent();
        metricEvent.addLong(key, value);
        send(metricEvent);
    }

    private void send(final MetricEvent metricEvent) {
        recorder.record(metricEvent);
    }

    private MetricEvent newEvent() {
        MetricEvent metricEvent = new MetricEvent("i3pv8xp2", "8rcb/2/02330400");
        metricEvent.addPredefined(Predefined.DEVICE_TYPE);
        metricEvent.addPredefined(Predefined.MARKETPLACE_ID);
        return metricEvent;
    }
}
