/*
 * Checks that two metric helpers turn their calls into the expected recorder calls, using an
 * in-memory recorder that flattens each call into a "component:event" string, with "=value" added
 * for counters and quantities. The indexed takeover-chooser calls must append their argument to
 * the event name, sign included, and the settings success call must give both an overall and a
 * per-provider counter, with provider and sync-source metadata on the first recorded event.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import static org.junit.Assert.assertEquals;

import app.logging.PrefixedLogger;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ServiceMetricsTest {
    /** Keeps each recorded event as "component:event=count" lines. */
    private static final class Recorder implements MetricRecorder {
        /**
         * Holds the flattened names in call order; the counters of one event appear in that
         * event's map iteration order.
         */
        final List<String> names = new ArrayList<>();
        final List<MetricsEvent> events = new ArrayList<>();

        @Override
        public void record(String componentName, MetricsEvent metrics, RecordingType... recordingType) {
            // Events are kept whole so a test can read their metadata, which the flattened names
            // leave out.
            events.add(metrics);
            for (Map.Entry<MetricName, Integer> counter : metrics.getCounters().entrySet()) {
                names.add(componentName + ":" + counter.getKey().getEventName() + "=" + counter.getValue());
            }
        }

        @Override
        public void record(String componentName, MetricName metricName, RecordingType... recordingType) {
            // Only this overload yields a name with no "=" suffix, so bare expected names show the
            // call came through here.
            names.add(componentName + ":" + metricName.getEventName());
        }

        @Override
        public void record(String componentName, MetricName metricName, double quantity) {
            names.add(componentName + ":" + metricName.getEventName() + "=" + quantity);
        }
    }

    @Test
    public void takeoverChooserIndexedMetricsCarryTheIndex() {
        Recorder recorder = new Recorder();
        TakeoverChooserMetrics metrics = new TakeoverChooserMetrics(recorder);

        metrics.onMessageReceived(3);
        metrics.recordRemoteException(-1);
        metrics.recordRegisterClientSuccess();

        // The argument is appended verbatim: 3 gives "_3" and -1 gives "_-1", while the call that
        // takes no index gives the plain name.
        assertEquals(List.of("TakeoverChooserService:TCSMessageReceived_3",
                "TakeoverChooserService:TCSRemoteException_-1",
                "TakeoverChooserService:TCSRegisterClientSuccess"), recorder.names);
    }

    @Test
    public void settingsDirectiveMetricsCountOverallAndPerProvider() {
        Recorder recorder = new Recorder();
        SettingsMetrics metrics = new SettingsMetrics(recorder, new PrefixedLogger("Test"));

        metrics.recordProviderSuccess("photos");

        // Both names end in "=1", so they came in through the event overload as counters of 1, the
        // overall one first and the "_photos" one second.
        assertEquals(List.of("AlexaSettingsMetrics:ProviderSettingsDirectiveHandleSuccess=1",
                "AlexaSettingsMetrics:ProviderSettingsDirectiveHandleSuccess_photos=1"), recorder.names);
        // Both sides are copied into TreeMaps, so the comparison is on contents alone, whatever
        // map type or order the event uses.
        assertEquals(new TreeMap<>(Map.of("ProviderId", "photos", "SyncSource", "USSSyncFromMobile")),
                new TreeMap<>(recorder.events.get(0).getMetadata()));
    }
}
