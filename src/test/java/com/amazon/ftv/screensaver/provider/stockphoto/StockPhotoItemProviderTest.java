/*
 * Drives the built-in collection's item provider the way the screensaver does. setUp seeds the CDN
 * with one collection of four photos and builds a selection of that collection. start creates and
 * starts a provider and waits for its manifest work, and the test then reads items forward.
 * Because providers are made resumable, pausing one provider and starting another over the same
 * Room data continues the rotation instead of restarting it.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import static com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTestbed.cdn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.account.ScreensaverContext;
import app.account.ScreensaverRotation.RotationDirection;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The built-in collection served from Room, as the screensaver drives its provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockPhotoItemProviderTest {
    private ScreensaverContext host;
    private CollectionsResponse2 selection;

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        StockPhotoTestbed.setUp(context);
        cdn.putCollection("en_US", "AMAZON_COLLECTION", "Amazon Collection", "p0.png", true);
        // There are four photos, p0 to p3, so forward rotation steps through indices 0 to 3 before
        // wrapping.
        for (int i = 0; i < 4; i++) {
            cdn.putPhoto("en_US", "AMAZON_COLLECTION", "p" + i + ".png", 64, 36, "Photo " + i, "", "p" + i, 0x202020 * (i + 1));
        }
        host = StockPhotoTestbed.host(context, "ATVPDKIKX0DER", "A2GFL5ZMWNE0PX");
        Collection2 amazon = StockPhotoManager.createRequest("Amazon Collection", "AMAZON_COLLECTION",
                Collection2.CollectionType.AMAZON_COLLECTION);
        selection = new BasicScreensaverCollectionSelection(Collections.singletonList(amazon), 768085, 0L, 0L);
    }

    @After
    public void tearDown() throws Exception {
        StockPhotoTestbed.tearDown();
    }

    @Test
    public void stepsThroughStockPhotosAndResumesAtTheSavedIndex() throws Exception {
        StockPhotoItemProvider provider = start();
        assertEquals("0", provider.getItem(RotationDirection.FORWARD).getId());
        assertEquals("1", provider.getItem(RotationDirection.FORWARD).getId());
        // Saves the index of the item already prepared after the shown one.
        provider.pause2();

        StockPhotoItemProvider resumed = start();
        resumed.resume();
        // At the pause, 1 was shown and 2 prepared, so the resumed provider's next forward item is
        // 3.
        assertEquals("3", resumed.getItem(RotationDirection.FORWARD).getId());
        // One more step passes the last of the four photos and wraps back to 0.
        assertEquals("0", resumed.getItem(RotationDirection.FORWARD).getId());
    }

    /**
     * Starts a provider off the main thread, as the screensaver does; the first start waits for the
     * manifest worker to seed Room from the CDN.
     */
    private StockPhotoItemProvider start() throws Exception {
        StockPhotoItemProvider provider = (StockPhotoItemProvider) StockPhotoManager.createProvider(host, selection);
        provider.setResumable(true);
        // startRotation's Completable runs on a new thread so that this thread stays free to idle
        // the main looper. test() subscribes at once and records completion.
        TestObserver<Void> started = provider.startRotation(selection).subscribeOn(Schedulers.newThread()).test();
        // This allows up to 1000 waits of 20 ms, about 20 seconds. Between waits the main looper
        // is idled so that tasks the start posts to it can run.
        for (int i = 0; i < 1000 && !started.await(20, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the loop ran out before the start completed, or if the start ended with an
        // error.
        started.assertComplete();
        StockPhotoTestbed.awaitManifestWork();
        return provider;
    }
}
