/*
 * Sends metrics through a composite of three back ends and checks what each recorded: the device
 * client metrics factory, a Forester uploader wrapped in a publishing back end, and the Minerva
 * router. setUp starts a local Forester server on a free port and points ForesterRecorder at it
 * through a system property. It also runs the io scheduler on the calling thread and clears both
 * clients' recorded events; tearDown undoes this. Two tests drive ForesterRecorder's upload task
 * directly against a server told to fail its next N uploads, counting the tries. FixedClientInfo
 * supplies the fixed account, session and device values.
 */
package app.metrics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.account.AccountInfo;
import app.account.ClientInfo;
import app.account.ClientInfo2;
import app.account.DeviceCategory;
import app.account.DeviceInfo;
import app.device.core.metrics.MetricFactory;
import app.logging.Logger2;
import app.logging.PrefixedLogger;
import app.metrics.minerva.AllowListMetrics;
import app.metrics.minerva.MetricId;
import app.metrics.minerva.MinervaMetricsWriter;
import app.metrics.minerva.RoutingMetrics;
import app.metrics2.service.ForesterServer;
import app.time.DefaultDeviceEnvironment;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.api.Predefined;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetricBackendsTest {
    private final Logger2 logger = new PrefixedLogger("Test");
    private final Context context = RuntimeEnvironment.getApplication();
    private ForesterServer forester;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, whose URL is read back on the next line.
        forester = ForesterServer.start(0);
        System.setProperty(ForesterRecorder.ENDPOINT_PROPERTY, forester.getBaseUrl());
        // Publishing runs on the io scheduler; run it on the calling thread instead.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Both clients keep recorded events in process-wide state, so each test starts from empty
        // lists.
        AndroidMetricsFactoryImpl.getInstance(context).clearRecordedEvents();
        AmazonMinerva.clearRecordedEvents();
    }

    @After
    public void tearDown() {
        // Resets every RxJava hook, including the io handler, so later tests get the real
        // scheduler.
        RxJavaPlugins.reset();
        System.clearProperty(ForesterRecorder.ENDPOINT_PROPERTY);
        forester.close();
    }

    /**
     * Each call builds a new recorder over the same fixed client values; it relies on the endpoint
     * property set in setUp.
     */
    private ForesterRecorder foresterRecorder() {
        ClientInfo clientInfo = new FixedClientInfo(context);
        return new ForesterRecorder(clientInfo, new MetricFactory(clientInfo), new Retrofit.Builder(), logger,
                new DefaultDeviceEnvironment(context, logger));
    }

    @Test
    public void componentMetricReachesEveryBackend() {
        AmazonMinerva minerva = AmazonMinervaClientBuilder.standard(context).withRegion("us-east-1").build();
        MinervaMetricsWriter writer = new MinervaMetricsWriter("group", "schema", minerva,
                EnumSet.noneOf(Predefined.class), Collections.emptySet(), Collections.emptySet(),
                (name, value) -> true, logger, false);
        // Only (Settings, DiskCacheHit) has a route, so DiskCacheMiss never reaches Minerva.
        MetricRecorder minervaMetrics = new RoutingMetrics(logger, "Screensaver",
                new AllowListMetrics(logger, "Screensaver", writer, new MetricId("Screensaver", "Settings", "DiskCacheHit")));
        MetricRecorder recorder = new CompositeMetricRecorder(new ClientMetricsRecorder(context),
                new PublishingMetricsBackend(foresterRecorder()), minervaMetrics);
        // The component name is what dcm.get(0).getSource() reads back as the event source.
        ComponentMetrics metrics = new ComponentMetrics("Settings", recorder);

        metrics.record(new MetricsEvent().addMetric(ImageMetric.DiskCacheHit, 1).setPageName("Menu"),
                RecordingType.CUSTOMER);
        // Not a customer metric: the client metrics back end takes it, Forester does not.
        metrics.record(ImageMetric.DiskCacheMiss, RecordingType.STANDARD);

        List<com.amazon.client.metrics.MetricEvent> dcm = AndroidMetricsFactoryImpl.getInstance(context).getRecordedEvents();
        // The client metrics back end takes both records, whatever their recording type.
        assertEquals(2, dcm.size());
        assertEquals("Settings", dcm.get(0).getSource());
        // Counters come back as doubles, though the event was built with the integer 1.
        assertEquals(1.0, dcm.get(0).getCounters().get("DiskCacheHit"), 0);
        assertEquals(1.0, dcm.get(1).getCounters().get("DiskCacheMiss"), 0);

        List<Map<String, Object>> uploaded = forester.getMetrics();
        // Only the CUSTOMER record is uploaded. PAGE_NAME comes from setPageName, while
        // DEVICE_PLATFORM is added on the way, not by the event.
        assertEquals(1, uploaded.size());
        assertEquals("DiskCacheHit", uploaded.get(0).get("EVENT_NAME"));
        assertEquals("Menu", uploaded.get(0).get("PAGE_NAME"));
        assertEquals("Android", uploaded.get(0).get("DEVICE_PLATFORM"));

        List<com.amazon.minerva.client.api.MetricEvent> minervaEvents = AmazonMinerva.getRecordedEvents();
        // One event, not two, because only one route exists.
        assertEquals(1, minervaEvents.size());
        assertEquals(Long.valueOf(1), minervaEvents.get(0).getLongs().get("DiskCacheHit"));
    }

    @Test
    public void customerMetricIsRetriedUntilForesterAcceptsIt() {
        // The server fails the next two uploads, so the third try is the first to succeed.
        forester.failNext(2);

        // blockingAwait waits for the whole task, retries included, before the counts are read.
        foresterRecorder().createUploadTask(new MetricsEvent().addMetric(ImageMetric.ImageLoadFailed, 3)).blockingAwait();

        // Two failures plus one success make three requests, yet only one metric is stored, so
        // failed tries store nothing.
        assertEquals(3, forester.getUploadCount());
        assertEquals(1, forester.getMetrics().size());
        // EVENT_COUNT carries the value given to addMetric.
        assertEquals(3, forester.getMetrics().get(0).get("EVENT_COUNT"));
        // The path carries the upload hour plus one minute.
        assertTrue(forester.getUploadTimes().get(0).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:01Z"));
    }

    @Test
    public void uploadGivesUpAfterFiveTries() {
        // Ten queued failures outlast the five tries the recorder makes.
        forester.failNext(10);

        // blockingAwait returns without throwing, so the task completes even when every try fails.
        foresterRecorder().createUploadTask(new MetricsEvent().addMetric(ImageMetric.ImageLoadFailed, 1)).blockingAwait();

        assertEquals(5, forester.getUploadCount());
        // No try succeeded, so the server holds no metric.
        assertTrue(forester.getMetrics().isEmpty());
    }

    /** The account, session and device that MetricFactory stamps on each customer metric. */
    private static final class FixedClientInfo implements ClientInfo, ClientInfo2, DeviceInfo {
        private final Context context;

        FixedClientInfo(Context context) {
            this.context = context;
        }

        /**
         * The one object serves as settings, config and account info, so these getters return
         * this.
         */
        @Override public ClientInfo2 getSettings() { return this; }
        @Override public Context getContext() { return context; }
        @Override public DeviceInfo getConfig() { return this; }
        @Override public AccountInfo getAccountInfo() { return this; }
        @Override public String getCountryOfResidence() { return "US"; }
        @Override public String getAccountId() { return "amzn1.account.TEST"; }
        @Override public String getPreferredMarketplace() { return "ATVPDKIKX0DER"; }
        /**
         * Reports every member descriptor as a non-member.
         */
        @Override public boolean isNonMember(String memberDescriptor) { return true; }
        @Override public String getAppVersion() { return "1.0"; }
        @Override public String getSessionId() { return "session-1"; }
        /**
         * The session id never changes, so every metric carries "session-1".
         */
        @Override public void refreshSessionId() { }
        @Override public String getDeviceName() { return "Living room"; }
        @Override public String getDeviceType() { return "A2LWARUGJLBYEW"; }
        @Override public DeviceCategory getDeviceCategory() { return DeviceCategory.ANDROID; }
        @Override public String getProduct() { return "AFTT"; }
        @Override public String getBuildVersion() { return "123"; }
        /**
         * A new config is built on each call, carrying the same device type that getDeviceType
         * returns.
         */
        @Override public DeviceTypeConfig getDeviceTypeConfig() { return new DeviceTypeConfig("A2LWARUGJLBYEW"); }
        @Override public String getSerialName() { return "SERIAL1"; }
    }
}
