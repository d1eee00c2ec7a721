/*
 * Checks BlackbirdAdManager against a BlackbirdDeviceService object that Robolectric registers as
 * the target of its bind intent. Ad requests and event reports issued before connect() reach the
 * service once the binding completes, and they keep their original order. Each test clears the
 * manager's singleton, so getInstance gives a fresh manager bound to this test's service. A
 * listener collects every ad that loads.
 */
package app.blackbird.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import ads.screensaver.session.ScreensaverUnifiedAd;
import app.blackbird.service.BlackbirdDeviceService;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.ScreensaverAd;
import com.amazon.kso.blackbird.service.ads.adContexts.ScreensaverAdRequestContext;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.ads.ClickReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityType;

import f.a.e.a.b.a.screensaver.AdConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Ads and events through BlackbirdAdManager and the stand-in Blackbird device service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlackbirdAdManagerTest {
    private static final String PLACEMENT = "screensaver";

    private final Application app = RuntimeEnvironment.getApplication();
    private final BlackbirdDeviceService blackbird = new BlackbirdDeviceService();
    private final List<BlackbirdAd> loaded = new ArrayList<>();
    private BlackbirdAdManager manager;

    /**
     * Builds a screensaver ad whose image location and click intent both end in the given creative
     * id. The other arguments are fixed, so ads differ only by that id.
     */
    static ScreensaverAd ad(String creativeId) {
        return new ScreensaverAd(PLACEMENT, null, 30, 0, "A show", "https://images.example/" + creativeId + ".png",
                "intent://show/" + creativeId, "ad-" + creativeId, "1", creativeId, "https://track.example/click",
                "https://track.example/impression", "Watch now", null, "The Show", null, "Provider", null,
                "Alexa, play the show", "{}", "{}");
    }

    @Before
    public void setUp() throws Exception {
        // The manager is a singleton kept in a private static field. Clearing it by reflection
        // makes getInstance build a new manager for this test instead of reusing one bound to an
        // earlier test's service.
        Field instance = BlackbirdAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Robolectric answers bindService for the manager's bind intent with this service object,
        // and the connection is delivered when the main looper is idled.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                BlackbirdDeviceService.bindIntent(), BlackbirdDeviceService.COMPONENT, blackbird);
        manager = BlackbirdAdManager.getInstance(app);
        // Only loads are recorded and failures are ignored, so a failed request shows up as an
        // empty list.
        manager.setAdListener(new BlackbirdAdListener() {
            @Override
            public void onAdLoaded2(String placementId, List<BlackbirdAd> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onAdFailed2(String placementId) {
            }
        });
        manager.setAdRequestContext(new ScreensaverAdRequestContext("session-1"));
    }

    @Test
    public void requestsMadeBeforeTheBindingAreAnsweredOnceConnected() {
        blackbird.addAd(ad("cr-1"));

        manager.requestAd(PLACEMENT);
        // Nothing loads while the manager is unbound, so the request has to be kept until the
        // connection arrives.
        assertTrue(loaded.isEmpty());
        manager.connect();
        // Idling delivers the connection, and the waiting request is then answered.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, loaded.size());
        // The conversion checks that the image URL, click intent, creative id and content title
        // survive into the unified form.
        ScreensaverUnifiedAd converted = AdConverter.fromScreensaverAd((ScreensaverAd) loaded.get(0));
        assertEquals("https://images.example/cr-1.png", converted.getImageUrl());
        assertEquals("intent://show/cr-1", converted.getClickIntentUrl());
        assertEquals("cr-1", converted.getCreativeId());
        assertEquals("The Show", converted.getContentTitleStyledText());
    }

    @Test
    public void eventsReachTheServiceInOrder() {
        ScreensaverAd ad = ad("cr-1");
        ImpressionReportEvent impression = new ImpressionReportEvent(ad);
        ViewabilityReportEvent viewability = new ViewabilityReportEvent(ad, ViewabilityType.MRC, 50, 2000);
        ClickReportEvent click = new ClickReportEvent(ad);

        // Two events are sent before binding and one after. The assertions below check that the
        // queued pair arrives ahead of the click, as the same objects.
        manager.reportEvents(List.of(impression, viewability));
        manager.connect();
        shadowOf(Looper.getMainLooper()).idle();
        manager.reportEvent(click);

        List<BaseEvent> events = blackbird.getEvents();
        assertEquals(3, events.size());
        assertSame(impression, events.get(0));
        assertSame(viewability, events.get(1));
        assertSame(click, events.get(2));
        // The delivered event still carries the original ad instance, not a copy.
        assertSame(ad, events.get(2).getAd());
    }
}
