/*
 * Drives the settings activity as a TV user would, against the testbed's local cloud-photo,
 * experiment, hint and metrics servers. Setup starts the testbed, subscribes to the app's event
 * subject so every setting change is recorded, and waits until the preview has slides. Each test
 * clicks or keys through the menu and checks three things together: the saved preference, the row
 * text on screen and the event that was sent. Teardown drops the subscription before stopping the
 * testbed, which clears the process-wide state the app kept.
 */
package com.amazon.ftv.screensaver.app.settings;

import static com.amazon.ftv.screensaver.app.settings.SettingsScreenTestbed.click;
import static com.amazon.ftv.screensaver.app.settings.SettingsScreenTestbed.header;
import static com.amazon.ftv.screensaver.app.settings.SettingsScreenTestbed.isMenuShown;
import static com.amazon.ftv.screensaver.app.settings.SettingsScreenTestbed.press;
import static com.amazon.ftv.screensaver.app.settings.SettingsScreenTestbed.remote;
import static com.amazon.ftv.screensaver.app.settings.SettingsScreenTestbed.rows;
import static com.amazon.ftv.screensaver.app.settings.SettingsScreenTestbed.settle;
import static com.amazon.ftv.screensaver.app.settings.SettingsScreenTestbed.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

/** The settings screen: the slideshow preview with the TV settings menu over it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverActivityTest {
    /**
     * A new testbed is built for each test instance; start() and stop() bracket every test.
     */
    private final SettingsScreenTestbed testbed = new SettingsScreenTestbed();
    private final List<ScreensaverEvent> events = new ArrayList<>();
    private ActivityController<ScreensaverActivity> controller;
    private ScreensaverActivity activity;
    private SettingsPreferences settings;
    private Disposable eventSubscription;

    @Before
    public void setUp() throws Exception {
        testbed.start();
        settings = ScreensaverApplication.getComponent().getSettingsPreferences();
        // The subscription is made before the activity is built, so events sent during setup are
        // recorded as well.
        eventSubscription = ScreensaverApplication.getComponent().getScreensaverEventSubject().subscribe(events::add);
        // A TV: the remote's keys, no touch mode; the screen's window has the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // setup() runs create, start, postCreate, resume and visible. windowFocusChanged(true)
        // then gives the window focus, so keys sent through remote() reach the focused row.
        controller = Robolectric.buildActivity(ScreensaverActivity.class).setup().windowFocusChanged(true);
        activity = controller.get();
        ViewGroup slides = activity.findViewById(R.id.itemFrame);
        // The slideshow loads its first items in the background; until() keeps settling for up to
        // ten seconds so every test starts with the preview on screen.
        until(() -> slides.getChildCount() > 0);
    }

    @After
    public void tearDown() throws Exception {
        eventSubscription.dispose();
        testbed.stop();
    }

    @Test
    public void opensWithThePreviewAndTheMenu() {
        ViewGroup slides = activity.findViewById(R.id.itemFrame);
        assertTrue(slides.getChildCount() > 0);
        assertTrue(isMenuShown(activity));
        assertEquals("Screensaver Settings", header(activity));
        // The row list is passed as the failure message, so a failed check shows what was on
        // screen.
        assertTrue(rows(activity).toString(), rows(activity).contains("Shuffle|Off"));
    }

    @Test
    public void menuKeyTogglesTheMenu() {
        press(activity, KeyEvent.KEYCODE_MENU);
        assertFalse(isMenuShown(activity));
        press(activity, KeyEvent.KEYCODE_MENU);
        assertTrue(isMenuShown(activity));
    }

    @Test
    public void toggleRowsAreKeptAndThePreviewFollows() {
        ViewGroup clockFrame = activity.getWindow().getDecorView().findViewWithTag("DATE_CLOCK_FRAME");
        // Date and clock starts enabled, so its single click below turns it off and this first
        // child becomes GONE.
        assertEquals(View.VISIBLE, clockFrame.getChildAt(0).getVisibility());
        // Each click flips one toggle from its starting value: shuffle and display info turn on,
        // while date and clock, smart captions and the hints row turn off.
        click(activity, "Shuffle");
        click(activity, "Date and Clock");
        click(activity, "Display Info");
        click(activity, "Smart Captions");
        click(activity, "Alexa Hints");
        assertTrue(settings.isShuffleEnabled());
        assertFalse(settings.isDateAndClockEnabled());
        assertTrue(settings.isDisplayInfoEnabled());
        assertFalse(settings.isSmartCaptionsEnabled());
        assertFalse(settings.isAlexaHintsEnabled());
        assertTrue(rows(activity).contains("Shuffle|On"));
        assertEquals(View.GONE, clockFrame.getChildAt(0).getVisibility());
        assertTrue(events.contains(ScreensaverEvent.SHUFFLE_CHANGE));
        assertTrue(events.contains(ScreensaverEvent.DATE_AND_CLOCK_CHANGE));
        assertTrue(events.contains(ScreensaverEvent.DISPLAY_INFO_CHANGE));
        assertTrue(events.contains(ScreensaverEvent.SMART_CAPTIONS_CHANGE));
        assertTrue(events.contains(ScreensaverEvent.ALEXA_HINTS_CHANGE));
    }

    @Test
    public void speedAndStyleAreChosenInTheirSubmenus() {
        click(activity, "Slide Speed");
        assertEquals("Slide Speed", header(activity));
        // Choosing Fast returns to the main menu, which is why Slide Style can be clicked next and
        // the Slide Speed row shows Fast.
        click(activity, "Fast");
        click(activity, "Slide Style");
        click(activity, "Pan and Zoom");
        assertEquals(SlideSpeed.FAST, settings.getSpeed());
        assertEquals(SlideStyle.PANZOOM, settings.getStyle());
        assertTrue(rows(activity).contains("Slide Speed|Fast"));
        assertTrue(events.contains(ScreensaverEvent.SPEED_CHANGE));
        assertTrue(events.contains(ScreensaverEvent.STYLE_CHANGE));
    }

    @Test
    public void slideTimeIsReadUnderATurkishLocale() {
        // The duration is read under the current locale first, and the same value is expected
        // under Turkish; the finally block restores the locale so later tests are unaffected.
        long medium = SlideStyle.PANZOOM.getTransitionDuration(SlideSpeed.MEDIUM);
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(medium, SlideStyle.PANZOOM.getTransitionDuration(SlideSpeed.MEDIUM));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void startTimeWritesTheSystemTimeout() {
        click(activity, "Start Time");
        click(activity, "15 minutes");
        // 15 minutes is 15 * 60 * 1000 = 900000 ms in the system screen-off timeout; the fallback
        // 0 is returned only if nothing was written, which fails the check.
        assertEquals(15 * 60 * 1000, Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 0));
        assertTrue(rows(activity).contains("Start Time|15 minutes"));
    }

    @Test
    public void collectionIsChosenWithTheRemote() {
        // On "Collection", the first row: select opens the user's collections, the focus on the first.
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The collections come from the cloud-photo server's sample account, so the list is waited
        // for; the four names come in the order it serves them, and DOWN moves focus from the
        // first one to Summer.
        until(() -> rows(activity).contains("Recent"));
        assertEquals("[Amazon Collection, Summer, Family, Recent]", rows(activity).toString());
        remote(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The saved selection holds the lower-case id, while the row shows the display name.
        assertEquals("summer", settings.getSelectedCollection().getCollections().get(0).getId());
        assertTrue(rows(activity).contains("Collection|Summer"));
        assertTrue(events.contains(ScreensaverEvent.COLLECTION_CHANGE));
    }

    @Test
    public void backLeavesTheSubmenuThenTheScreen() {
        click(activity, "Slide Speed");
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals("Screensaver Settings", header(activity));
        assertFalse(activity.isFinishing());
        // Back on the main menu has no submenu to leave, so it finishes the activity.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTheSettingsOnTheBackStackPopsOnlyOnce() {
        // The REQUEST_TO_SHOW_SETTINGS event pushes the settings screen as exactly one back-stack
        // entry.
        ScreensaverApplication.getComponent().getScreensaverEventSubject().onNext(ScreensaverEvent.REQUEST_TO_SHOW_SETTINGS);
        settle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // With the menu hidden, the settings screen leaves Back to the activity.
        press(activity, KeyEvent.KEYCODE_MENU);
        assertFalse(isMenuShown(activity));
        // A single Back pops that entry and nothing more: the count drops to zero while the
        // activity keeps running.
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingTheScreenStopsTheSlideshow() {
        ViewGroup slides = activity.findViewById(R.id.itemFrame);
        ViewGroup menuLists = activity.findViewById(R.id.tv_menu_view_animator);
        // Runs the rest of the lifecycle; after settling, both the slide frame and the menu
        // animator must have removed their child views.
        controller.pause().stop().destroy();
        settle();
        assertEquals(0, slides.getChildCount());
        assertEquals(0, menuLists.getChildCount());
    }
}
