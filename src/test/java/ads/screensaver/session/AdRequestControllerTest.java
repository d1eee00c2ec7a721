/*
 * Exercises the controller's frequency cap and retry budget. With a cap of one showing per
 * creative and one retry, a response that repeats an already shown creative makes the controller
 * pass the request's emitter to the retry callback instead of completing it. Each request is
 * modelled as a Completable whose emitter the controller holds until it settles on an ad.
 */
package ads.screensaver.session;

import static org.junit.Assert.assertEquals;

import app.screensaver.SponsoredAdsTestbed;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The frequency cap of the ad session's request controller. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestControllerTest {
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
    public void repeatedCreativeIsRetriedUntilTheRetriesRunOutThenTheSlotCollapses() {
        List<CompletableEmitter> retries = new ArrayList<>();
        // Retries are collected in a list instead of being re-requested, so the test feeds each
        // retry's response by hand through onAdLoaded2.
        AdRequestController controller = new AdRequestController(new ScreensaverPlacementCounter(), retries::add,
                testbed.component().metricsReporter(), false, false, 5, 0);
        controller.setFrequencyCap(1);
        controller.setMaxRetries(1);
        controller.setRetryTimeout(60000);
        List<BlackbirdAd> first = List.of(testbed.ad("cr-1"));

        request(controller);
        controller.onAdLoaded2(SponsoredAdsTestbed.PLACEMENT, first);
        // Marking cr-1 as shown uses up its cap of one, so from here on it counts as a repeat.
        controller.markShown(controller.getCurrentAd());

        // The same creative again: retried with the same request, which stays open.
        TestObserver<Void> retried = request(controller);
        controller.onAdLoaded2(SponsoredAdsTestbed.PLACEMENT, first);
        retried.assertNotComplete();
        assertEquals(1, retries.size());
        // A fresh creative settles the same request that stayed open through the retry.
        controller.onAdLoaded2(SponsoredAdsTestbed.PLACEMENT, List.of(testbed.ad("cr-2")));
        retried.assertComplete();

        // The next slot gets its own retry; once it is used up, the repeat is dropped and the
        // request ends.
        TestObserver<Void> collapsed = request(controller);
        controller.onAdLoaded2(SponsoredAdsTestbed.PLACEMENT, first);
        collapsed.assertNotComplete();
        assertEquals(2, retries.size());
        // This is the second repeat in this slot. Its one retry is already spent, so the response
        // is dropped and the request completes without a new retry.
        controller.onAdLoaded2(SponsoredAdsTestbed.PLACEMENT, first);
        collapsed.assertComplete();
        assertEquals(2, retries.size());
        // The current ad is still the one from the earlier slot, because the collapsed slot
        // settled on none.
        assertEquals("cr-2", controller.getCurrentAd().getUnifiedAd().getCreativeId());
    }

    /**
     * Stamps the start time, then subscribes, which hands the controller the emitter it completes
     * once an ad is chosen.
     */
    private static TestObserver<Void> request(AdRequestController controller) {
        controller.setRequestStartTime(System.currentTimeMillis());
        return Completable.create(controller::setEmitter).test();
    }
}
