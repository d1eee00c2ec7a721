/*
 * Runs the manifest worker and the locale-change receiver against the CDN server, then checks what
 * ends up in Room through the photo DAO. setUp seeds the CDN with an en_US collection of two
 * photos and builds the service, so StockPhotoManager's component and DAO exist. Each test
 * enqueues work and waits for it with StockPhotoTestbed before reading the tables. tearDown
 * restores the default locale, which the third test changes.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import static com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTestbed.cdn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;
import com.amazon.ftv.screensaver.provider.stockphoto.database.entity.StockPhotoSource;
import com.amazon.ftv.screensaver.provider.stockphoto.glide.StockPhotoModelKey;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** The manifest worker and the locale receiver, against the stand-in CDN. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManifestWorkerTest {
    private Application context;
    private StockPhotoDao dao;
    /**
     * Read when the test instance is built, before any test changes it, so tearDown can put it
     * back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        StockPhotoTestbed.setUp(context);
        cdn.putCollection("en_US", "AMAZON_COLLECTION", "Amazon Collection", "harbour.png", true);
        cdn.putPhoto("en_US", "AMAZON_COLLECTION", "harbour.png", 64, 36, "Harbour", "harbour_small.png", "harbour_caption", 0x336699);
        // Unlike harbour, this photo has an empty compressed name, so it is expected to be left
        // out of the compressed items.
        cdn.putPhoto("en_US", "AMAZON_COLLECTION", "forest.png", 64, 36, "Forest", "", "forest_caption", 0x669933);
        StockPhotoManager.getService(StockPhotoTestbed.host(context, "ATVPDKIKX0DER", "A2GFL5ZMWNE0PX"));
        dao = StockPhotoManager.getComponent().getPhotoDao();
    }

    @After
    public void tearDown() throws Exception {
        Locale.setDefault(locale);
        StockPhotoTestbed.tearDown();
    }

    @Test
    public void storesTheCdnManifestAndSkipsAnUnchangedOne() throws Exception {
        UpdateManifestWorker.enqueue(false, false);
        StockPhotoTestbed.awaitManifestWork();

        List<StockPhotoSource> items = dao.loadItems("AMAZON_COLLECTION").blockingFirst();
        // Both photos come back in the order they were put on the CDN.
        assertEquals(Arrays.asList("harbour.png", "forest.png"), names(items));
        // The caption and the compressed name come back in the places the readers use.
        assertEquals("Harbour", items.get(0).getThumbnailUrl());
        assertEquals("harbour_small.png", StockPhotoModelKey.fromRecord(items.get(0), true).getItemId());
        assertEquals(Arrays.asList("harbour.png"), names(dao.loadCompressedItems("AMAZON_COLLECTION").blockingFirst()));

        // Clears on the io scheduler, which the testbed maps to Room's background thread, and
        // blocks until done. The second run therefore starts from empty tables.
        Completable.fromAction(dao::clearItems).subscribeOn(Schedulers.io()).blockingAwait();
        UpdateManifestWorker.enqueue(false, true);
        StockPhotoTestbed.awaitManifestWork();
        // Same name and checksum: the worker stores nothing.
        assertTrue(dao.loadItems("AMAZON_COLLECTION").blockingFirst().isEmpty());
        // Two requests show that the second run did fetch the manifest. The empty table comes from
        // the comparison, not from a skipped fetch.
        assertEquals(2, cdn.requestCount("/manifest/collections_en_US_v3.json"));
    }

    @Test
    public void fallsBackToTheBundledManifestWhenTheCdnFails() throws Exception {
        cdn.setUnavailable(true);
        UpdateManifestWorker.enqueue(false, false);
        StockPhotoTestbed.awaitManifestWork();

        // All three names are expected to come from the manifest bundled with the app, none from
        // the CDN's collection.
        assertEquals(Arrays.asList("stock_photo_001.png", "stock_photo_002.png", "stock_photo_003.png"),
                names(dao.loadItems("AMAZON_COLLECTION").blockingFirst()));
    }

    @Test
    public void aLocaleChangeClearsTheTablesAndFetchesTheNewLocale() throws Exception {
        UpdateManifestWorker.enqueue(false, false);
        StockPhotoTestbed.awaitManifestWork();
        cdn.putCollection("de_DE", "AMAZON_COLLECTION", "Amazon-Sammlung", "alpen.png", true);
        cdn.putPhoto("de_DE", "AMAZON_COLLECTION", "alpen.png", 64, 36, "Alpen", "", "alpen_caption", 0x996633);
        // Without a validated network, the receiver's work would stay waiting and
        // awaitManifestWork would time out.
        validatedNetwork();

        Locale.setDefault(Locale.GERMANY);
        // The default locale must change before the broadcast, since the new de_DE key is expected
        // in the fetched manifest's name.
        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // The broadcast is delivered on the main looper, so idling it runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains what the receiver started on background before waiting for the manifest work it
        // enqueued.
        StockPhotoTestbed.awaitBackground();
        StockPhotoTestbed.awaitManifestWork();

        // The en_US photos are gone, so the tables were cleared rather than merged with the new
        // locale's photos.
        assertEquals(Arrays.asList("alpen.png"), names(dao.loadItems("AMAZON_COLLECTION").blockingFirst()));
        assertEquals("collections_de_DE_v3.json", dao.getManifest().subscribeOn(Schedulers.io()).blockingGet().getUrl());
    }

    /** The locale receiver's work waits for a connected network, as WorkManager sees one. */
    private void validatedNetwork() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static List<String> names(List<StockPhotoSource> items) {
        return items.stream().map(StockPhotoSource::getPhotoId).collect(Collectors.toList());
    }
}
