/*
 * Tests two retry policies of the assignment service client against a local RaltetraServer. setUp
 * starts the server on a free port with one allocation and points the client at it through the
 * "raltetra.serviceUrl" property. It then builds the service with RaltetraClientFactory; tearDown
 * clears the property and stops the server. Each test makes the server fail once, then shows the
 * next fetch refused inside the client with a TreatmentException naming the policy, until
 * Robolectric's clock passes the wait. fetch asks for the one weblab and returns its treatment.
 */
package app.network.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import app.config.DefaultClientInfo;
import app.config.DefaultConfig;
import app.config.OsName;
import app.raltetra.assignment.AssignmentService;
import app.raltetra.assignment.RaltetraClientFactory;
import app.raltetra.assignment.ServiceClientException;
import app.raltetra.assignment.ThrottledException;
import app.raltetra.service.RaltetraServer;
import f.a.j.a.metrics.ApplicationContextHolder;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.TreatmentException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

/** The retry policies of the weblab service client, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicyClientTest {
    private static final String WEBLAB = "SCREENSAVER_POLICY_100001";

    private final RaltetraServer server = new RaltetraServer();
    private AssignmentService service;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; baseUrl is read only after start.
        server.start(0);
        server.putAllocation(WEBLAB, new RaltetraServer.Allocation("T1", "1", true));
        System.setProperty("raltetra.serviceUrl", server.baseUrl());
        ApplicationContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        DefaultClientInfo info = new DefaultClientInfo("PolicyTest", "ScreensaverTest", "1.0", OsName.FIRE_OS, "7.0");
        info.putRaltetra(WEBLAB, "C");
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        // The lambda does nothing, so the tests see assignments only through fetch's return value.
        service = RaltetraClientFactory.create((session, client, weblabs) -> { }, info, new DefaultConfig(dir));
    }

    @After
    public void tearDown() {
        System.clearProperty("raltetra.serviceUrl");
        server.stop();
    }

    @Test
    public void backsOffAfterAServerErrorUntilTheWindowHasPassed() throws Exception {
        server.setUnavailable(true);
        // A server error surfaces as ServiceClientException and opens the backoff window.
        assertThrows(ServiceClientException.class, this::fetch);
        server.setUnavailable(false);
        // Request count after the failure, kept to show that the next fetch never reaches the
        // server.
        int calls = server.getRequestCount();

        TreatmentException refused = assertThrows(TreatmentException.class, this::fetch);
        assertEquals("BackoffPolicy rejected the request", refused.getMessage());
        // The count is unchanged, so the refusal happened inside the client.
        assertEquals(calls, server.getRequestCount());

        // The window is 2 s plus a random 0-59 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(62));
        // 62 s passes the longest possible window of 2 + 59 = 61 s, so the fetch goes through
        // whatever random part was drawn.
        assertEquals("T1", fetch());
    }

    @Test
    public void waitsOutThrottlingForItsMinutes() throws Exception {
        server.setThrottling(true);
        // Throttling surfaces as ThrottledException, not ServiceClientException.
        assertThrows(ThrottledException.class, this::fetch);
        server.setThrottling(false);

        // The wait is a random 60-119 minutes.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(59));
        // 59 minutes is below the shortest wait of 60, so the throttle policy still refuses.
        assertEquals("ThrottlePolicy rejected the request", assertThrows(TreatmentException.class, this::fetch).getMessage());
        // 59 + 61 = 120 minutes passes the longest wait of 119, so this fetch reaches the server.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        assertEquals("T1", fetch());
    }

    /**
     * Assignments are keyed by weblab name, so get(WEBLAB) reads the only one requested.
     */
    private String fetch() throws TreatmentException {
        return service.fetchAssignmentsResult(new MarketplaceSession("123-1234567-1234567", "ATVPDKIKX0DER"),
                new ClientId("amzn1.account.TEST"), Collections.singleton(WEBLAB))
                .getAssignments().get(WEBLAB).getTreatment();
    }
}
