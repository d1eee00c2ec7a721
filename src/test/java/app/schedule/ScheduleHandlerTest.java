package app.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.os.Build;
import android.view.KeyEvent;

import app.account.Collection2.CollectionType;
import app.screensaver.SponsoredAdsTestbed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The ad schedule from remote config, the weblab treatment and the app in front. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleHandlerTest {
    private static final String CONFIG = "{WarmUpTime: 5000, FirstAdDelay: 60000,"
            + " FirstAdDelayOverride: {'com.example.tv': 1000}, BlockedDevicesList: [%s],"
            + " Treatment2: {EachAdDuration: 20000, NumOfAdPerGroup: 2, AdGroupInterval: 900000,"
            + " ActionKeyName: 'KEYCODE_MENU', PanAndZoomDuration: 7000}}";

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
    public void scheduleFollowsRemoteConfigTheTreatmentAndTheAppInFront() throws Exception {
        testbed.publishConfig(String.format(CONFIG, ""));
        testbed.treatment("HALLOW_UX_TREATMENT_1_6_239346", "T2");
        // The activity manager is not Amazon's here, so the app in front comes from usage stats.
        shadowOf(testbed.app.getSystemService(UsageStatsManager.class)).addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.tv")
                        .setClass("com.example.tv.Main").setTimeStamp(System.currentTimeMillis() - 1000)
                        .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        testbed.component().foregroundAppHelper().trackForegroundApp(testbed.component().metricsReporter())
                .blockingAwait();
        ScheduleHandler schedule = testbed.component().scheduleHandler();
        schedule.initialize(testbed.app, CollectionType.AMAZON_COLLECTION).blockingAwait();

        assertEquals(20000, schedule.getEachAdDuration());
        assertEquals(5000, schedule.getWarmUpTime());
        assertEquals(7000, schedule.getIdleTime());
        assertEquals(KeyEvent.KEYCODE_MENU, schedule.getActionKeyCode());
        assertEquals(1000, schedule.getFirstAdDelay());
        assertEquals(1000, schedule.getNextDelay());
        // 20 min to sleep − 5 min screen off − 20 s screensaver start leave 880 s: the 900 s
        // group interval is longer, so the group plays once after the first delay.
        assertEquals("DelayedFrontloading", schedule.getAdMode());

        // A blocked device model gets no ads, whatever the treatment says.
        testbed.publishConfig(String.format(CONFIG, "'" + Build.MODEL + "'"));
        schedule.initialize(testbed.app, CollectionType.AMAZON_COLLECTION).blockingAwait();
        assertFalse(schedule.isAdEnabled());
        assertEquals("AdExperienceDisabled", schedule.getAdMode());
    }
}
