/*
 * Runs ScreensaverService as the system would, through DreamDriver, against local servers: a cloud
 * photo server with a sample account, a stock photo CDN holding three photos, and per-test hint,
 * weblab and ad servers. setUp points the app component's endpoints at the cloud server, installs
 * a WorkManager backed by a single-thread executor and reloads the CDN. tearDown clears
 * process-wide statics by reflection, so the next test starts as a new process would. Tests wait
 * in real time with run and runUntil, which sleep in 100 ms steps while idling the main looper and
 * laying out the dream, then check views in the dream's layout.
 */
package com.amazon.ftv.screensaver.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.amazon.clouddrive.cdasdk.EndpointConfiguration;
import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.clouddrive.stub.CloudPhotoServer;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.AppComponentReset;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.settings.SlideSpeed;
import com.amazon.ftv.screensaver.host.DreamDriver;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoManager;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTestbed;
import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoCdnServer;
import com.amazon.identity.auth.device.api.RegisteredAccount;
import com.bumptech.glide.Glide;

import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.ScreensaverRotation;
import app.device.core.raltetra.RaltetraManager;
import app.hints.HintClient;
import app.hints.service.HintServer;
import app.raltetra.executor.RaltetraRegistry;
import app.raltetra.service.RaltetraServer;
import app.screensaver.SponsoredAdsTestbed;

import lib.remote.config.manager.RemoteConfigurationManager;
import userphotos.screensaver.UserPhotosServiceLocator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The screensaver as the system runs it: DreamService lifecycle, stock and user photos, hints, ads, takeovers, keys. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverServiceTest {
    private final CloudPhotoServer cloud = new CloudPhotoServer();
    /**
     * The CDN is a shared static from StockPhotoTestbed and outlives each test, which is why setUp
     * clears it before loading the photos.
     */
    private final StockPhotoCdnServer cdn = StockPhotoTestbed.cdn;
    /**
     * The sample account loaded for DEFAULT_TOKEN. Tests add groups to it before selecting them.
     */
    private CloudPhotoServer.Account account;
    private AppComponent component;
    private DreamDriver<ScreensaverService> dream;

    @Before
    public void setUp() throws Exception {
        // The component comes from the running application rather than being built here, so
        // tearDown has to drop it with AppComponentReset.forget.
        component = ScreensaverApplication.getComponent();
        cloud.start();
        account = cloud.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
        // The same endpoint set is both saved to preferences and pushed into the cloud drive
        // client, so the stored settings and the live client both reach the local server.
        EndpointConfiguration endpoints = new SpecificEndpointConfiguration(cloud.getMetadataUrl(),
                cloud.getContentUrl(), cloud.getContentUrl(), cloud.getPromptoUrl(), cloud.getApsUrl(),
                cloud.getCdrsUrl(), cloud.getDpsUrl(), cloud.getSuliUrl());
        component.getSettingsPreferences().saveEndpointConfiguration(endpoints);
        component.getCdClient().updateEndpointConfiguration(endpoints);
        // A single-thread executor runs the app's background work in this process. tearDown sets
        // the delegate back to null.
        Configuration configuration = new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        cdn.clear();
        // The collection's cover is stock_photo_001.png. The loop adds photos 001 to 003, each 64
        // by 36, whose last argument is 0x224466 times i, e.g. 0x4488CC for i = 2.
        cdn.putCollection("en_US", "AMAZON_COLLECTION", "Amazon Collection", "stock_photo_001.png", true);
        for (int i = 1; i <= 3; i++) {
            cdn.putPhoto("en_US", "AMAZON_COLLECTION", "stock_photo_00" + i + ".png", 64, 36, "Photo " + i,
                    "", "stock_photo_00" + i + "_caption", 0x224466 * i);
        }
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
        // What the app keeps in process statics, forgotten as a new process would.
        forget(StockPhotoManager.class, "component", "service");
        forget(UserPhotosServiceLocator.class, "services", "itemProvider", "collectionProvider");
        forget(HintClient.class, "instance");
        // The weblab registry is a static map that is emptied in place, unlike the fields forget
        // sets to null.
        Field weblabs = RaltetraRegistry.class.getDeclaredField("registry");
        weblabs.setAccessible(true);
        ((Map<?, ?>) weblabs.get(null)).clear();
        RemoteConfigurationManager.reset();
        WorkManagerImpl.setDelegate(null);
        Glide.tearDown();
        AppComponentReset.forget();
    }

    @Test
    public void builtInCollectionShowsStockPhotoWithClockStepsOnKeysAndBackExits() throws Exception {
        dream = DreamDriver.start(ScreensaverService.class);
        View root = dream.layout();
        // Waits up to 30 s for both a stock photo drawable and the clock. The CDN check then shows
        // the image was fetched, whichever of the three photos was picked.
        runUntil(() -> image(root) && root.findViewById(R.id.clock_text) != null, 30);
        // The pattern accepts one- or two-digit hours, e.g. "9:05" or "12:30".
        assertTrue(((TextView) root.findViewById(R.id.clock_text)).getText().toString().matches("\\d{1,2}:\\d\\d"));
        assertTrue(cdn.requestCount("/stock_photo_001.png") + cdn.requestCount("/stock_photo_002.png")
                + cdn.requestCount("/stock_photo_003.png") > 0);

        // Each direction key is pressed after a second of running. DPAD_LEFT stores BACKWARDS and
        // DPAD_RIGHT stores FORWARD as the playback direction in preferences.
        run(1);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(ScreensaverRotation.RotationDirection.BACKWARDS,
                component.getSettingsPreferences().getPlaybackDirection());
        run(1);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(ScreensaverRotation.RotationDirection.FORWARD,
                component.getSettingsPreferences().getPlaybackDirection());

        key(KeyEvent.KEYCODE_BACK);
        // Back makes the service stop itself; the wait allows up to 5 s for that.
        runUntil(() -> shadowOf(dream.get()).isStoppedBySelf(), 5);
        dream.stop();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void builtInCollectionMenuKeyOpensTheSettingsMenu() throws Exception {
        dream = DreamDriver.start(ScreensaverService.class);
        View root = dream.layout();
        runUntil(() -> image(root), 30);

        // Menu opens the settings menu with a non-empty header and, unlike back, leaves the dream
        // running.
        key(KeyEvent.KEYCODE_MENU);

        assertTrue(root.findViewById(R.id.tv_menu_view).isShown());
        assertTrue(((TextView) root.findViewById(R.id.tv_header_view)).getText().length() > 0);
        assertFalse(shadowOf(dream.get()).isStoppedBySelf());
        dream.stop();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void selectedUserCollectionShowsItsPhotosWithClockAndHintThenNextAfterSlideTime() throws Exception {
        HintServer hints = new HintServer(RegisteredAccount.DEFAULT_TOKEN);
        hints.start(0);
        hints.addHint("en-US", "h1", "Alexa, show my photos", "Photos");
        // The hint service setting is honoured on userdebug builds.
        ShadowBuild.setType("userdebug");
        ShadowBuild.setVersionIncremental("123");
        ShadowSystemProperties.override("alexa.hintServiceUrl", hints.url());
        // Hints are for accounts in the hints weblab's T1, fetched before the screensaver starts.
        RaltetraServer weblab = new RaltetraServer();
        weblab.start(0);
        System.setProperty("raltetra.serviceUrl", weblab.baseUrl());
        // The allocation is for the hints experiment and marks the account as T1.
        weblab.putAllocation(RaltetraManager.Experiment.AMAZON_PHOTOS_ALEXA_HINTS_225115.name(),
                new RaltetraServer.Allocation("T1", "1", true));
        // ensureClient creates the weblab client. The registered weblab is then refreshed with a
        // wait of up to 10 s, so the T1 allocation is loaded before the dream starts.
        component.getRaltetraClient().ensureClient();
        RaltetraRegistry.getRegisteredWeblabs().get("AmazonPhotos").get().refresh().get(10, TimeUnit.SECONDS);
        // The test adds no group, so "family" must already be in the sample account.
        select("Family", "family");
        try {
            dream = DreamDriver.start(ScreensaverService.class);
            View root = dream.layout();
            runUntil(() -> {
                ImageView image = root.findViewById(R.id.user_photo_image);
                return image != null && image.getDrawable() != null;
            }, 30);
            // The first drawable is kept so the next wait can tell by identity that the slide
            // moved on to a new one.
            Drawable first = ((ImageView) root.findViewById(R.id.user_photo_image)).getDrawable();
            // Both wait limits come from the FAST transition time. With a slide of 5000 ms, the
            // next photo must appear within 5 + 10 = 15 s and the hint within 10 + 10 = 20 s;
            // integer division drops any fraction of a second.
            long slide = component.getRemoteConfigManager().getTransitionTimeMillis(
                    component.getSettingsPreferences().getStyle(), SlideSpeed.FAST);
            runUntil(() -> {
                ImageView image = root.findViewById(R.id.user_photo_image);
                return image != null && image.getDrawable() != null && image.getDrawable() != first;
            }, (int) (slide / 1000) + 10);
            runUntil(() -> root.findViewById(R.id.hint_text) != null, (int) (2 * slide / 1000) + 10);
            // endsWith lets the hint view carry text before the hint phrase.
            assertTrue(((TextView) root.findViewById(R.id.hint_text)).getText().toString().endsWith("Alexa, show my photos"));
            assertTrue(((TextView) root.findViewById(R.id.clock_text)).getText().toString().matches("\\d{1,2}:\\d\\d"));
            dream.stop();
            ShadowLooper.idleMainLooper();
        } finally {
            System.clearProperty("raltetra.serviceUrl");
            weblab.stop();
            hints.stop();
        }
    }

    @Test
    public void sponsoredSlideAppearsWhenTheScheduleAllows() throws Exception {
        SponsoredAdsTestbed ads = new SponsoredAdsTestbed();
        try {
            // Ads come from the device's ad service; the first is due at once by the config the app syncs.
            RemoteConfigurationManager.publish(SponsoredAdsTestbed.CONFIG_ARN,
                    new JSONObject("{WarmUpTime: 60000, FirstAdDelay: 0, EngagementTime: 10000}"));
            ads.blackbird.addAd(ads.ad("cr-1"));
            dream = DreamDriver.start(ScreensaverService.class);
            View root = dream.layout();
            runUntil(() -> {
                ImageView background = root.findViewById(R.id.bg_image);
                return background != null && background.getDrawable() != null;
            }, 30);
            // The title is read from the first child of the title FrameLayout. Both texts are
            // expected to be those of the ad that ads.ad builds for "cr-1".
            assertEquals("The Show", ((TextView) ((FrameLayout) root.findViewById(R.id.title)).getChildAt(0)).getText());
            assertEquals("Watch now", ((TextView) root.findViewById(R.id.subtitle)).getText());
            // The hero image must have been fetched exactly once.
            assertEquals(1, ads.images.requestCount("/hero.png"));
            dream.stop();
            ShadowLooper.idleMainLooper();
        } finally {
            ads.tearDown();
        }
    }

    @Test
    public void emptySelectedGroupShowsEmptyCollectionTakeover() throws Exception {
        // The group is added with no photos, so the selection resolves to an empty collection.
        account.addGroup("trip", "Trip");
        select("Trip", "trip");
        View screen = startAndAwaitTakeover();
        assertEquals("Nothing to show yet", text(screen, R.id.takeover_text_heading));
        assertEquals("The group Trip has no photos. Add photos to see them here.", text(screen, R.id.takeover_body));
        dream.stop();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void groupThatFailsToLoadShowsLoadErrorTakeover() throws Exception {
        // A group deleted since it was selected: the service answers 404 for its photos.
        select("Gone", "gone");
        View screen = startAndAwaitTakeover();
        assertEquals("Photos could not be loaded", text(screen, R.id.takeover_text_heading));
        assertEquals("Check your connection and try again.", text(screen, R.id.takeover_body));
        dream.stop();
        ShadowLooper.idleMainLooper();
    }

    /** Selects a group of the user's cloud collection, at the fast slide speed. */
    private void select(String name, String id) throws Exception {
        // Saves a one-item selection holding a GROUP collection, then sets FAST speed, so slides
        // change within the waits the tests use.
        component.getSettingsPreferences().saveCollectionSelection(new BasicScreensaverCollectionSelection(
                Collections.singletonList(new BasicScreensaverCollection(name, id, Collection2.CollectionType.GROUP)),
                0, component.getSystemUtil()), false);
        component.getSettingsPreferences().setSpeed(SlideSpeed.FAST);
    }

    /** Starts the screensaver; a takeover comes in over the fallback stock photos when their first slide ends. */
    private View startAndAwaitTakeover() throws Exception {
        dream = DreamDriver.start(ScreensaverService.class);
        View root = dream.layout();
        // isShown also requires every ancestor to be visible, so a heading that is present but
        // hidden does not end the wait. The limit is 60 s because the takeover comes in only after
        // a stock slide.
        runUntil(() -> root.findViewById(R.id.takeover_text_heading) != null
                && root.findViewById(R.id.takeover_text_heading).isShown(), 60);
        return root;
    }

    private static String text(View screen, int id) {
        TextView view = screen.findViewById(id);
        // Every text read also requires the view to be shown. A missing view fails with an
        // exception rather than an assertion.
        assertTrue(view.isShown());
        return view.getText().toString();
    }

    /**
     * Sets each named static field to null by reflection. A name the class does not declare throws
     * NoSuchFieldException and ends the loop.
     */
    private static void forget(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * True once the stock photo view exists and holds a drawable.
     */
    private static boolean image(View root) {
        ImageView image = root.findViewById(R.id.stock_photo_image);
        return image != null && image.getDrawable() != null;
    }

    /**
     * Sends a full down-up pair, then runs 0.3 s so the key's effects land before the caller
     * checks them.
     */
    private void key(int code) throws Exception {
        dream.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        dream.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        run(0.3);
    }

    /** Runs the main looper alongside real time, so background work keeps pace with it. */
    private void run(double seconds) throws Exception {
        // Runs one 100 ms step per tenth of a second, rounding up: run(0.3) gives 3 steps, and
        // run(0.25) loops while step < 2.5, also 3 steps. The dream is laid out after each step
        // only once a test has started it.
        for (int step = 0; step < seconds * 10; step++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (dream != null) dream.layout();
        }
    }

    private void runUntil(BooleanSupplier condition, int seconds) throws Exception {
        // Checks the condition before each 100 ms step, for at most seconds * 10 steps (30 gives
        // 300), then asserts it once more. A condition that is already true returns without
        // running the looper.
        for (int step = 0; step < seconds * 10 && !condition.getAsBoolean(); step++) {
            run(0.1);
        }
        assertTrue(condition.getAsBoolean());
    }
}
