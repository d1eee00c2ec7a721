/*
 * Drives an AdEventReporter through the Blackbird manager bound to the testbed's Blackbird
 * service, with the engagement time set to one second by published config. Impressions and
 * viewability reported before engagement are held. On engagement, only those whose time falls
 * inside the window are sent, and after that an impression goes out at once. The gaps come from
 * real sleeps, so the test depends on wall-clock time.
 */
package ads.screensaver.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.blackbird.ads.BlackbirdAdManager;
import app.screensaver.SponsoredAdsTestbed;

import com.amazon.kso.blackbird.service.ads.adContexts.ScreensaverAdRequestContext;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.ads.ClickReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityReportEvent;

import f.a.e.a.b.a.screensaver.AdConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Blackbird ad events held until the user engages, with a 1 s engagement window. */
@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {
    private SponsoredAdsTestbed testbed;

    @Before
    public void setUp() throws Exception {
        testbed = new SponsoredAdsTestbed();
    }

    @After
    public void tearDown() throws Exception {
        testbed.tearDown();
    }

    @Test
    public void impressionsWaitForEngagementAndOnlyThoseInItsWindowAreSent() throws Exception {
        testbed.publishConfig("{EngagementTime: 1000}");
        BlackbirdAdManager blackbird = BlackbirdAdManager.getInstance(testbed.app);
        blackbird.setAdRequestContext(new ScreensaverAdRequestContext("session-1"));
        blackbird.connect();
        // Runs the queued connection callbacks on the main looper, so the manager is bound before
        // the reporter sends anything.
        shadowOf(Looper.getMainLooper()).idle();
        AdEventReporter reporter = new AdEventReporter(blackbird, testbed.component().metricsReporter(),
                testbed.component().getRemoteConfigManager());
        StatefulAd old = ad("cr-1");
        StatefulAd recent = ad("cr-2");

        reporter.reportImpression(old, "Screensaver.1");
        reporter.reportClick(old, "Screensaver.1");
        // These are real sleeps. Together with the two below they put 1.4 s between the first
        // impression and the engagement, against a 1 s window.
        Thread.sleep(300);
        reporter.reportImpression(recent, "Screensaver.2");
        Thread.sleep(900);
        reporter.reportViewableImpression(recent, "Screensaver.2");
        Thread.sleep(200);
        // Only the click has gone out so far. Both impressions and the viewability event are still
        // held.
        assertEquals(1, testbed.blackbird.getEvents().size());

        // The viewability (200 ms back) is in the window and takes its impression (1.1 s back)
        // along; the first impression (1.4 s back) is dropped.
        reporter.onUserEngagement(System.currentTimeMillis(), "Click");
        List<BaseEvent> events = testbed.blackbird.getEvents();
        assertEquals(3, events.size());
        assertTrue(events.get(0) instanceof ClickReportEvent);
        assertTrue(events.get(1) instanceof ImpressionReportEvent);
        assertTrue(events.get(2) instanceof ViewabilityReportEvent);
        // Sending the held events also sets the ad's fired flags. The dropped impression stays
        // unfired, so the old ad can still report an impression below.
        assertTrue(recent.isImpressionFired() && recent.isViewableImpressionFired());
        assertFalse(old.isImpressionFired());

        // While the window is open, an impression goes out at once.
        reporter.reportImpression(old, "Screensaver.3");
        // The count goes from 3 to 4, which shows this impression was not held.
        assertEquals(4, testbed.blackbird.getEvents().size());
    }

    /**
     * Each call makes a new StatefulAd around a converted testbed ad, so the fired flags of
     * different ads are kept apart.
     */
    private StatefulAd ad(String creativeId) {
        return new StatefulAd(AdConverter.fromScreensaverAd(testbed.ad(creativeId)));
    }
}
