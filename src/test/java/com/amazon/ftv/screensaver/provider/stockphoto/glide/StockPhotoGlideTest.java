/*
 * Loads a stock image through Glide twice, using the component's ImageLoader, and checks that the
 * CDN served it only once. setUp seeds one 32 by 18 photo and builds the service so that
 * StockPhotoManager.getComponent is ready. preload waits for each load on a thread of its own.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.glide;

import static com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTestbed.cdn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.imageloader.ImageLoader;

import com.amazon.ftv.screensaver.app.AppComponentReset;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoManager;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTestbed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** A stock image loaded through Glide from the stand-in CDN, as a slide preloads it. */
@RunWith(RobolectricTestRunner.class)
public class StockPhotoGlideTest {
    private Application context;
    /**
     * Kept separate from the testbed's background executor, so a load waiting here does not hold
     * the thread that Room and io work run on.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        StockPhotoTestbed.setUp(context);
        cdn.putCollection("en_US", "AMAZON_COLLECTION", "Amazon Collection", "lake.png", true);
        cdn.putPhoto("en_US", "AMAZON_COLLECTION", "lake.png", 32, 18, "Lake", "", "lake", 0x3366cc);
        StockPhotoManager.getService(StockPhotoTestbed.host(context, "ATVPDKIKX0DER", "A2GFL5ZMWNE0PX"));
    }

    @After
    public void tearDown() throws Exception {
        background.shutdownNow();
        StockPhotoTestbed.tearDown();
        AppComponentReset.forget();
    }

    @Test
    public void fetchesAStockImageFromTheCdnOnceAndThenFromTheDiskCache() throws Exception {
        File first = preload("lake.png");
        File second = preload("lake.png");

        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(second.toPath()));
        // Bytes 1 to 3 of a PNG file's signature read PNG, so this shows the cached file holds the
        // image itself.
        assertEquals("PNG", new String(Arrays.copyOfRange(Files.readAllBytes(first.toPath()), 1, 4), "US-ASCII"));
        // One request for two loads means the second load came from Glide's disk cache.
        assertEquals(1, cdn.requestCount("/lake.png"));
    }

    /** Waits for the file off the main thread, as a slide's preparation does. */
    private File preload(String name) throws Exception {
        ImageLoader loader = StockPhotoManager.getComponent().getFetcher();
        // The inner get blocks on the background thread rather than the test's thread. The outer
        // get fails the test after 20 seconds.
        return background.submit(() -> loader.preload(context, new StockPhotoModelKey(name), null).get())
                .get(20, TimeUnit.SECONDS);
    }
}
