/*
 * Runs RaltetraManager against a local RaltetraServer whose URL is passed through a system
 * property. While the service answers as unavailable, the manager hands out the default treatment.
 * Once the service recovers and the clock has moved two minutes, the manager fetches the
 * allocation and writes it to a cache file in the app's raltetra directory. A trigger then reaches
 * the server carrying the allocation's version. Refreshes are forced through the registry and
 * waited on, so each step settles before the next assertion.
 */
package app.device.core.raltetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import app.account.AccountInfo;
import app.account.ClientInfo;
import app.account.ClientInfo2;
import app.account.DeviceInfo;
import app.device.core.raltetra.RaltetraManager.Experiment;
import app.logging.PrefixedLogger;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.raltetra.executor.RaltetraRegistry;
import app.raltetra.service.RaltetraServer;
import app.time.DefaultDeviceEnvironment;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Experiments through the app's RaltetraManager against the stand-in weblab service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RaltetraManagerTest {
    private static final Experiment EXPERIMENT = Experiment.AMAZON_PHOTOS_ALEXA_HINTS_225115;

    private final RaltetraServer server = new RaltetraServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which is why the URL is read back from the
        // server afterwards.
        server.start(0);
        System.setProperty("raltetra.serviceUrl", server.baseUrl());
        // DefaultClientInfo wants a numeric OS version; Robolectric's is "unknown".
        ShadowBuild.setVersionIncremental("123");
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same JVM don't pick up this server's URL.
        System.clearProperty("raltetra.serviceUrl");
        server.stop();
    }

    @Test
    public void defaultsWhileServiceFailsThenFetchesCachesAndTriggers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Starting unavailable makes the first fetch fail, so the client falls back to its
        // defaults.
        server.setUnavailable(true);
        RaltetraManager manager = newManager(context);

        // ensureClient is expected to succeed even while the service is down.
        assertTrue(manager.ensureClient());
        refresh();
        // Reading the expired default record starts another refresh, which the backoff after the
        // 503 refuses.
        assertEquals("Default_C", manager.getTreatment(EXPERIMENT));
        refresh();

        server.setUnavailable(false);
        // T1 is the treatment read back below, and 7 is the version the trigger must report.
        server.putAllocation(EXPERIMENT.name(), new RaltetraServer.Allocation("T1", "7", true));
        // Moves Robolectric's clock two minutes, so the backoff left by the failed fetch no longer
        // refuses the refresh.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        refresh();
        assertEquals("T1", manager.getTreatment(EXPERIMENT));

        // The cache file is named after the key the client is registered under. Its
        // treatment_assignments array must name this experiment with treatment T1.
        File cache = new File(context.getDir("raltetra", Context.MODE_PRIVATE), "AmazonPhotos");
        JSONArray stored = new JSONObject(new String(Files.readAllBytes(cache.toPath()), "UTF-8"))
                .getJSONArray("treatment_assignments");
        assertEquals(EXPERIMENT.name(), stored.getJSONObject(0).getString("raltetra"));
        assertEquals("T1", stored.getJSONObject(0).getString("treatment"));

        // trigger returns the current treatment at once. The trigger itself reaches the server
        // later, hence the polling below.
        assertEquals("T1", manager.trigger(EXPERIMENT));
        List<RaltetraServer.Trigger> triggers = awaitTriggers();
        assertEquals(1, triggers.size());
        assertEquals(EXPERIMENT.name(), triggers.get(0).weblab);
        assertEquals("7", triggers.get(0).version);
    }

    private static void refresh() throws Exception {
        try {
            // Looks up the client registered as AmazonPhotos and blocks up to ten seconds for its
            // refresh. A timeout is not caught and fails the test.
            RaltetraRegistry.getRegisteredWeblabs().get("AmazonPhotos").get().refresh().get(10, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            // A failed fetch leaves the client on its stored or default treatments.
        }
    }

    private List<RaltetraServer.Trigger> awaitTriggers() throws InterruptedException {
        // Robolectric's clock stands still, so the wait counts sleeps.
        for (int i = 0; i < 500 && server.getTriggers().isEmpty(); i++) {
            Thread.sleep(20);
        }
        return server.getTriggers();
    }

    private static RaltetraManager newManager(Context context) {
        PrefixedLogger logger = new PrefixedLogger("test");
        // Metrics are discarded, because the test checks only treatments, the cache and triggers.
        MetricRecorder metrics = new MetricRecorder() {
            @Override
            public void record(String component, MetricsEvent event, RecordingType... types) {
            }

            @Override
            public void record(String component, MetricName name, RecordingType... types) {
            }

            @Override
            public void record(String component, MetricName name, double quantity) {
            }
        };
        // The client info serves as its own AccountInfo and returns null for settings and device
        // config. This flow runs with them null.
        ClientInfo clientInfo = new ClientInfo() {
            @Override public ClientInfo2 getSettings() { return null; }
            @Override public Context getContext() { return context; }
            @Override public DeviceInfo getConfig() { return null; }
            @Override public AccountInfo getAccountInfo() { return this; }
            @Override public String getCountryOfResidence() { return "US"; }
            @Override public String getAccountId() { return new MAPAccountManager(context).getAccount(); }
            @Override public String getPreferredMarketplace() { return "ATVPDKIKX0DER"; }
            @Override public boolean isNonMember(String memberDescriptor) { return true; }
        };
        return new RaltetraManager(clientInfo, logger, metrics, new MAPAccountManager(context),
                new DefaultDeviceEnvironment(context, logger), "1.0");
    }
}
