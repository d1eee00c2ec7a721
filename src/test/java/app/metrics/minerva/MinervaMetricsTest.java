/*
 * Drives a metrics writer through three recorder kinds behind a router, then reads what the client
 * recorded instead of what it sent. setUp clears the client's static list of recorded events and
 * builds a fresh writer, so each test counts only its own events. RoutingMetrics hands each
 * (source, metric) pair to the recorder whose MetricId matches. AllowListMetrics passes its id
 * through, and SamplingMetricRecorder asks its Sampler. The writer attaches the configured
 * predefined dimensions plus any metadata dimensions the validator accepts. A router refuses two
 * recorders that claim the same id.
 */
package app.metrics.minerva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import app.logging.Logger2;
import app.logging.PrefixedLogger;
import app.metrics2.ImageMetric;
import app.metrics2.MetricsEvent;
import app.time.TrackingConfigSync;

import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.api.MetricEvent;
import com.amazon.minerva.client.api.Predefined;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MinervaMetricsTest {
    private final Logger2 logger = new PrefixedLogger("Test");
    private MinervaMetricsWriter writer;

    @Before
    public void setUp() {
        // Recorded events live in static state, so without clearing them, events from an earlier
        // test would shift the indices the assertions read.
        AmazonMinerva.clearRecordedEvents();
        AmazonMinerva minerva = AmazonMinervaClientBuilder.standard(RuntimeEnvironment.getApplication())
                .withRegion("us-east-1").build();
        // "Result" may come from an event's metadata; the validator decides which values pass.
        writer = new MinervaMetricsWriter("group", "schema", minerva, EnumSet.of(Predefined.DEVICE_TYPE),
                Collections.emptySet(), Collections.singleton("Result"), TrackingConfigSync.resultValidator,
                logger, true);
    }

    /**
     * Every id shares the "Screensaver" group that the router and recorders are built with; the
     * event name comes from the ImageMetric.
     */
    private static MetricId id(String source, ImageMetric metric) {
        return new MetricId("Screensaver", source, metric.getEventName());
    }

    @Test
    public void routingAllowListAndSamplingDecideWhatReachesMinerva() {
        // The Sampler built with 0 drops its metric and the one built with 1 keeps it, as the
        // record calls below expect.
        RoutingMetrics metrics = new RoutingMetrics(logger, "Screensaver",
                new AllowListMetrics(logger, "Screensaver", writer, id("Settings", ImageMetric.DiskCacheHit)),
                new SamplingMetricRecorder(logger, "Screensaver", writer, id("Settings", ImageMetric.ImageLoadFailed),
                        metricId -> new Sampler(0)),
                new SamplingMetricRecorder(logger, "Screensaver", writer, id("Settings", ImageMetric.ImageLoadSucceeded),
                        metricId -> new Sampler(1)));

        metrics.record("Settings", ImageMetric.DiskCacheHit);
        metrics.record("Settings", ImageMetric.DiskCacheMiss);    // no route
        metrics.record("Takeover", ImageMetric.DiskCacheHit);     // other source
        metrics.record("Settings", ImageMetric.ImageLoadFailed);  // sampled out
        metrics.record("Settings", ImageMetric.ImageLoadSucceeded, 12.5);

        List<MetricEvent> events = AmazonMinerva.getRecordedEvents();
        // Only the routed DiskCacheHit from Settings and the sampled-in ImageLoadSucceeded arrive,
        // in record order.
        assertEquals(2, events.size());
        // A record with no value is stored as the long 1, while the value 12.5 given below is
        // stored as a double.
        assertEquals(Long.valueOf(1), events.get(0).getLongs().get("DiskCacheHit"));
        // Only the predefined dimension set given to the writer is attached.
        assertEquals(EnumSet.of(Predefined.DEVICE_TYPE), events.get(0).getPredefined());
        assertEquals(12.5, events.get(1).getDoubles().get("ImageLoadSucceeded"), 0);
    }

    @Test
    public void onlyValidatedMetadataDimensionsAreSent() {
        AllowListMetrics metrics = new AllowListMetrics(logger, "Screensaver", writer, id("Sync", ImageMetric.DiskCacheHit));

        metrics.record("Sync", new MetricsEvent().addMetric(ImageMetric.DiskCacheHit, 1)
                .addDimension("Result", "Modified").addDimension("Other", "x"));
        metrics.record("Sync", new MetricsEvent().addMetric(ImageMetric.DiskCacheHit, 1)
                .addDimension("Result", "Unknown"));

        List<MetricEvent> events = AmazonMinerva.getRecordedEvents();
        // "Other" is not an allowed metadata key and "Unknown" fails the validator, so only
        // Result=Modified survives. The second event is still sent, just with no string
        // dimensions.
        assertEquals(Collections.singletonMap("Result", "Modified"), events.get(0).getStrings());
        assertEquals(Collections.emptyMap(), events.get(1).getStrings());
    }

    @Test
    public void anIdClaimedByTwoRecordersIsRejected() {
        MetricId shared = id("Settings", ImageMetric.DiskCacheHit);
        // The router's constructor throws as soon as two recorders carry equal MetricIds, before
        // any event is recorded.
        assertThrows(IllegalArgumentException.class, () -> new RoutingMetrics(logger, "Screensaver",
                new AllowListMetrics(logger, "Screensaver", writer, shared),
                new AllowListMetrics(logger, "Screensaver", writer, shared)));
    }
}
