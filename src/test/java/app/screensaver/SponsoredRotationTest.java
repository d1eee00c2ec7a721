/*
 * Runs the sponsored screensaver rotation end to end under Robolectric. Each test starts a session
 * on a SponsoredAdsTestbed and waits with idleUntil until the ad controller holds an ad. It then
 * drives broadcasts, key events or direct controller calls and checks the events the testbed's
 * blackbird recorded. setUp publishes the ad config and queues one ad with creative id cr-1 before
 * every test, and tearDown releases the testbed. showSlide is the shared path to an on-screen
 * slide: it checks the slide out, builds its view in a real Activity, then runs start2 and stop
 * around attaching it.
 */
package app.screensaver;

import static app.screensaver.SponsoredAdsTestbed.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.account.ScreensaverRotation.RotationDirection;

import com.amazon.ceviche.Ceviche;
import com.amazon.ftv.screensaver.R;
import com.amazon.kso.blackbird.service.ads.adContexts.ScreensaverAdRequestContext;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.ads.ClickReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ImpressionReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityReportEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The sponsored rotation as ScreensaverProvider builds it, over the stand-in ad services. */
@RunWith(RobolectricTestRunner.class)
public class SponsoredRotationTest {
    /**
     * The ad configuration published in setUp, written in relaxed JSON with unquoted keys and
     * single-quoted strings. FirstAdDelay of 0 lets the first ad arrive without a wait, so
     * idleUntil on hasAdToShow returns quickly.
     */
    private static final String CONFIG = "{WarmUpTime: 60000, FirstAdDelay: 0, EngagementTime: 10000,"
            + " ImpressionDurationTime: 300, ImpressionScreenCoverage: 50, ImpressionStandard: 'MRC'}";

    /**
     * Built fresh in setUp, so no ad, event or forwarded key carries over between tests.
     */
    private SponsoredAdsTestbed testbed;
    /**
     * Set only by showSlide; it stays null in tests that never put a slide on screen.
     */
    private SponsoredScreensaverItem slide;

    @Before
    public void setUp() throws Exception {
        testbed = new SponsoredAdsTestbed();
        // The config must be in place before startSession so that the controller reads these
        // timings when the session begins.
        testbed.publishConfig(CONFIG);
        // Exactly one ad is queued, so every assertion below can expect creative id cr-1.
        testbed.blackbird.addAd(testbed.ad("cr-1"));
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failed ones, so the testbed's bindings and services do
        // not leak into the next test.
        testbed.tearDown();
    }

    @Test
    public void sessionStartBindsBlackbirdAndFetchesTheFirstAd() {
        testbed.startSession();

        // The fetch completes asynchronously after startSession, so the test polls until the
        // controller reports an ad rather than asserting at once.
        idleUntil(() -> testbed.component().adController().hasAdToShow());
        assertEquals("cr-1", testbed.component().adController().peekAd().getUnifiedAd().getCreativeId());
        // Ads are asked for in the screensaver session.
        String session = testbed.host.getSettings().getSessionId();
        // contains compares by equals, so this passes only if a request context built from the
        // same session id compares equal to the one the service received.
        assertTrue(testbed.blackbird.getRequestContexts().contains(new ScreensaverAdRequestContext(session)));
        // Once an ad is ready, the next forward item in the rotation is the sponsored slide rather
        // than a regular item.
        assertTrue(testbed.rotation.getItem(RotationDirection.FORWARD) instanceof SponsoredScreensaverItem);
    }

    @Test
    public void sponsoredSlideReportsItsImpressions() {
        showSlide();

        // The impression waits for the user; talking to Alexa sends it, and opens the engagement
        // window in which the viewable impression goes out once the slide has been up its time.
        assertTrue(testbed.blackbird.getEvents().isEmpty());
        // The interaction broadcast is what releases the held impression; without it the event
        // list stays empty.
        testbed.app.sendBroadcast(new Intent("amazon.speech.START_INTERACTION"));
        // Robolectric delivers the broadcast on the main looper, so the looper is drained before
        // the impression is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(testbed.blackbird.getEvents().get(0) instanceof ImpressionReportEvent);
        // The viewability event comes after the impression, once the slide has been shown long
        // enough inside the engagement window, so the test polls for a second event.
        idleUntil(() -> testbed.blackbird.getEvents().size() == 2);

        List<BaseEvent> events = testbed.blackbird.getEvents();
        assertTrue(events.get(1) instanceof ViewabilityReportEvent);
        assertEquals("cr-1", events.get(1).getAd().getCreativeId());
    }

    @Test
    public void exitKeyLaunchesTheAdsActivityWhenItResolves() throws Exception {
        String url = "intent://show/cr-1#Intent;scheme=shows;package=com.example.shows;end";
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "com.example.shows";
        resolveInfo.activityInfo.name = "com.example.shows.ShowActivity";
        resolveInfo.activityInfo.exported = true;
        // Registering a resolvable, exported activity for exactly that intent is what makes the
        // ad's intent resolve. Without it the slide has no activity to launch.
        shadowOf(testbed.app.getPackageManager()).addResolveInfoForIntent(Intent.parseUri(url, 0), resolveInfo);
        showSlide();

        // The play/pause key is the exit key for a sponsored slide here; the D-pad key at the end
        // shows other keys are not treated the same way.
        KeyEvent exit = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        // true means the slide consumed the key and handled the ad launch itself.
        assertTrue(slide.dispatchKeyEvent(exit));

        // getNextStartedActivity pops the recorded start, so the intent seen here is the one the
        // exit key produced.
        Intent launched = shadowOf(testbed.app).getNextStartedActivity();
        assertEquals("shows://show/cr-1", launched.getDataString());
        assertEquals("Screensaver", launched.getStringExtra("source"));
        // The click report is the first event because no impression has been sent for this slide
        // yet.
        assertTrue(testbed.blackbird.getEvents().get(0) instanceof ClickReportEvent);
        // The exit key is also passed on to forwardedKeys, asynchronously, so the test polls for
        // it.
        idleUntil(() -> testbed.forwardedKeys.contains(exit));
        // Another key is not the exit key and stays with the screensaver.
        assertFalse(slide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)));
    }

    @Test
    public void hdmiUnplugPausesAds() {
        testbed.startSession();
        idleUntil(() -> testbed.component().adController().hasAdToShow());

        testbed.app.sendBroadcast(new Intent("android.media.action.HDMI_AUDIO_PLUG")
                .putExtra("android.media.extra.AUDIO_PLUG_STATE", 0));
        // The receiver runs only when the main looper is drained, so the pause is in effect only
        // after this call.
        shadowOf(Looper.getMainLooper()).idle();

        // Unplugging clears the ready ad, removes the sponsored forward item and disables the
        // whole rotation.
        assertFalse(testbed.component().adController().hasAdToShow());
        assertNull(testbed.rotation.getItem(RotationDirection.FORWARD));
        assertFalse(testbed.rotation.isEnabled());
    }

    @Test
    public void adEventsGoToCevicheInMigrationMode() {
        // The ceviche feature and this treatment together put ad reporting in the mode the test
        // name calls migration. Both must be set before startSession so the session reads them.
        testbed.feature("com.fireos.sdk.ceviche", 8);
        testbed.treatment("HALLOW_METRICS_REPORTING_369688", "T1");
        testbed.startSession();
        idleUntil(() -> testbed.component().adController().hasAdToShow());

        // The click is reported straight on the controller, without a slide, so only the reporting
        // path is exercised.
        testbed.component().adController().reportClick(testbed.component().adController().peekAd());

        // The last tracked event is the one the click just produced, and it carries the ad's
        // creative id as a property.
        List<Ceviche.TrackedEvent> tracked = Ceviche.with(testbed.app).getTrackedEvents();
        assertEquals("AdClick", tracked.get(tracked.size() - 1).getName());
        assertEquals("cr-1", tracked.get(tracked.size() - 1).getProps().getString("creativeId"));
        // In this mode the event goes to Ceviche instead of blackbird, not to both.
        assertTrue(testbed.blackbird.getEvents().isEmpty());
    }

    /** Checks out the slide and puts it on screen the way the screensaver's scheduler does. */
    private void showSlide() {
        // Each caller gets its own fresh session with the cr-1 ad ready.
        testbed.startSession();
        idleUntil(() -> testbed.component().adController().hasAdToShow());
        // The cast holds because, once an ad is ready, the forward item is the sponsored slide.
        slide = (SponsoredScreensaverItem) testbed.rotation.getItem(RotationDirection.FORWARD);
        // The slide reports itself locked once it has been handed out by the rotation.
        assertTrue(slide.isLocked());
        // A real, fully set-up Activity provides the inflater and window the slide's view needs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // The view is created before start2 and attached only after it, and stop follows the
        // attach; this mirrors the scheduler's call order.
        View view = slide.createView(activity.getLayoutInflater(), screen);
        slide.start2();
        screen.addView(view);
        slide.stop();
        ImageView background = view.findViewById(R.id.bg_image);
        // The background image loads asynchronously, so the helper polls until the ImageView has a
        // drawable.
        idleUntil(() -> background.getDrawable() != null);
        // Advancing the main looper clock by five seconds lets timers tied to the slide being on
        // screen run before the caller checks events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
