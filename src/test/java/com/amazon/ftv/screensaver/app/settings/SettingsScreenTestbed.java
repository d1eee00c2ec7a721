/*
 * Prepares a Robolectric device and local servers for the settings tests, and gives the tests
 * helpers to drive and read the menu on screen. start() sets storage, network and build values,
 * starts the experiment, hint, metrics and cloud-photo servers, points the app at their URLs and
 * saves a starting collection. stop() must run after each test: it clears static fields and
 * registries by reflection so the next test's app is built fresh. settle() and until() advance the
 * main looper using both simulated and real time so background results land, while press(),
 * remote() and click() feed input and rows() and header() read back the list the menu animator is
 * showing.
 */
package com.amazon.ftv.screensaver.app.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.clouddrive.stub.CloudPhotoServer;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.AppComponentReset;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.identity.auth.device.api.RegisteredAccount;
import com.bumptech.glide.Glide;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.device.core.raltetra.RaltetraManager;
import app.hints.service.HintServer;
import app.metrics2.service.ForesterServer;
import app.raltetra.executor.RaltetraRegistry;
import app.raltetra.service.RaltetraServer;
import app.screensaver.ScreensaverProvider;
import lib.remote.config.manager.RemoteConfigurationManager;
import userphotos.screensaver.UserPhotosServiceLocator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A connected device with room to spare, the stand-in services (cloud photos with the sample
 * account, experiments, hints, metrics) and the settings menu as seen on screen.
 */
final class SettingsScreenTestbed {
    final CloudPhotoServer server = new CloudPhotoServer();
    final RaltetraServer raltetra = new RaltetraServer();
    /**
     * The hint server and the cloud server's sample account both use the default account token.
     */
    final HintServer hints = new HintServer(RegisteredAccount.DEFAULT_TOKEN);
    /**
     * Assigned in start(); stop() closes it, so stop() needs start() to have run first.
     */
    private ForesterServer forester;

    void start() throws Exception {
        // A device with 1 GiB free, so the slideshow runs in its normal storage mode.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
        // ... on a validated internet connection.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Smart captions and assistant hints are in treatment for this device.
        ShadowBuild.setVersionIncremental("123");
        // Allocations are added before raltetra.start(0); port 0 lets the server take a free port,
        // and its URL is read only after it starts.
        raltetra.putAllocation(RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_SMART_CAPTIONS_246446.name(),
                new RaltetraServer.Allocation("T1", "1", true));
        raltetra.putAllocation(RaltetraManager.Experiment.AMAZON_PHOTOS_ALEXA_HINTS_225115.name(),
                new RaltetraServer.Allocation("T1", "1", true));
        raltetra.start(0);
        System.setProperty("raltetra.serviceUrl", raltetra.baseUrl());
        hints.addHint("en-US", "h1", "Alexa, show my photos", "Photos");
        hints.start(0);
        ShadowBuild.setType("userdebug");
        ShadowSystemProperties.override("alexa.hintServiceUrl", hints.url());
        forester = ForesterServer.start(0);
        System.setProperty("forester.serviceUrl", forester.getBaseUrl());
        server.start();
        server.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
        // The same endpoints go both to the saved preferences and to the running client, so code
        // that reads either one reaches the local server.
        SpecificEndpointConfiguration endpoints = new SpecificEndpointConfiguration(server.getMetadataUrl(),
                server.getContentUrl(), server.getContentUrl(), server.getPromptoUrl(), server.getApsUrl(),
                server.getCdrsUrl(), server.getDpsUrl(), server.getSuliUrl());
        ScreensaverApplication.getComponent().getSettingsPreferences().saveEndpointConfiguration(endpoints);
        ScreensaverApplication.getComponent().getCdClient().updateEndpointConfiguration(endpoints);
        // The user's group is the current screensaver.
        ScreensaverApplication.getComponent().getSettingsPreferences().saveCollectionSelection(
                new BasicScreensaverCollectionSelection(Collections.singletonList(
                        new BasicScreensaverCollection("Family", "family", Collection2.CollectionType.GROUP)),
                        759567, ScreensaverApplication.getComponent().getSystemUtil()), false);
    }

    /** Stops the stand-ins and forgets what this process kept for the next test's app. */
    void stop() throws Exception {
        // Nulls the static singletons in ScreensaverProvider and UserPhotosServiceLocator, so the
        // next test does not reuse a component or providers tied to this test's servers.
        for (String name : new String[] {"adManager", "component"}) {
            forget(ScreensaverProvider.class, name);
        }
        for (String name : new String[] {"services", "itemProvider", "collectionProvider"}) {
            forget(UserPhotosServiceLocator.class, name);
        }
        // The experiment registry is a static map; clearing it drops whatever this test
        // registered.
        Field registry = RaltetraRegistry.class.getDeclaredField("registry");
        registry.setAccessible(true);
        ((Map<?, ?>) registry.get(null)).clear();
        RemoteConfigurationManager.reset();
        Glide.tearDown();
        AppComponentReset.forget();
        // System properties outlive the test, so both URLs are removed here.
        System.clearProperty("raltetra.serviceUrl");
        System.clearProperty("forester.serviceUrl");
        raltetra.stop();
        hints.stop();
        forester.close();
        server.stop();
    }

    /**
     * Sets a static field to null; setAccessible lets it reach private fields, and passing null as
     * the instance works only because the field is static.
     */
    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper, with time passing, until the background work has landed. */
    static void settle() {
        // Twenty rounds of 100 ms on the looper clock plus 20 ms of real sleep: 2 s of simulated
        // time and about 0.4 s of real time, so posted delays fire and worker threads have time to
        // post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps looping.
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs anything the last round posted, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds, for at most ten seconds. */
    static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time and each check is followed by a full settle, so the loop
        // can run up to one settle past ten seconds; if the condition never holds it returns
        // silently and the caller's assertion decides.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
    }

    static void press(Activity activity, int keyCode) {
        // The events go straight to the activity, bypassing the view root, so focus does not move;
        // remote() is used where focus navigation matters.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle();
    }

    /** The remote's key, down and up, through the window, which moves the focus on arrows and clicks on select. */
    static void remote(Activity activity, int keyCode) {
        // Both events share one timestamp; FLAG_FROM_SYSTEM and SOURCE_DPAD mark them as coming
        // from a d-pad.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, action,
                    keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_FROM_SYSTEM, InputDevice.SOURCE_DPAD));
            // Idling after each action ensures the down event is handled before the up arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    static boolean isMenuShown(Activity activity) {
        View menu = activity.findViewById(R.id.tv_settings_menu_screen);
        // False when the menu view is missing, INVISIBLE or GONE.
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    static String header(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_header_view)).getText().toString();
    }

    /** The rows of the list on screen: title, or "title|subtitle" when a subtitle shows. */
    static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(activity)) {
            TextView title = row.findViewById(R.id.tv_menu_primary_title);
            TextView subtitle = row.findViewById(R.id.tv_menu_secondary_title);
            // A subtitle that is not VISIBLE gives the bare title, for example "Shuffle|Off" with
            // a subtitle and "Fast" without one.
            rows.add(subtitle.getVisibility() == View.VISIBLE
                    ? title.getText() + "|" + subtitle.getText() : title.getText().toString());
        }
        return rows;
    }

    /** Clicks the row with the given title, as the remote's select key does. */
    static void click(Activity activity, String title) {
        for (View row : rowViews(activity)) {
            TextView titleView = row.findViewById(R.id.tv_menu_primary_title);
            // contentEquals compares against the CharSequence text whether it is styled or not;
            // only the first matching row is clicked.
            if (title.contentEquals(titleView.getText())) {
                row.performClick();
                settle();
                return;
            }
        }
        // The failure lists the rows that were seen, which shows which menu was open.
        throw new AssertionError("No row " + title + " in " + rows(activity));
    }

    private static List<View> rowViews(Activity activity) {
        ViewAnimator animator = activity.findViewById(R.id.tv_menu_view_animator);
        // The animator's current child is the list being shown, either the main menu or a submenu.
        RecyclerView list = (RecyclerView) animator.getCurrentView();
        View root = activity.getWindow().getDecorView();
        // A layout pass at 1920 x 1080 comes first, because a RecyclerView has child views only
        // for rows it has laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1920, 1080);
        List<View> rows = new ArrayList<>();
        // Only attached children are returned, so rows that are not laid out are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

}
