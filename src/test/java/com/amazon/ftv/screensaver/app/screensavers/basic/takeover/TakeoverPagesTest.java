/*
 * Checks two takeover pages built under Robolectric: the incentive campaign page and the
 * confirmation shown once a screensaver is set. The campaign test passes its texts as intent
 * extras and expects them in the title, button and footer views before it follows the button to
 * the download step. The two confirmation tests differ in collection type and in a weblab
 * allocation made through the AppTestbed. The settings button is expected to be visible for daily
 * memories under a T1 allocation and gone for an album.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.device.core.raltetra.RaltetraManager;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.AppTestbed;
import com.amazon.ftv.screensaver.app.settings.ScreensaverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The incentive campaign page and the "screensaver set" confirmation. */
@RunWith(RobolectricTestRunner.class)
public class TakeoverPagesTest {
    private AppTestbed app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestbed();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void incentiveCampaignShowsItsTextsAndLeadsToDownloadApp() throws Exception {
        Intent intent = IncentiveCampaignActivity.createIntent(RuntimeEnvironment.getApplication(), true)
                .putExtra("fullscreen_campaign_title_text", "Free prints")
                .putExtra("fullscreen_campaign_button_text", "Get started")
                .putExtra("fullscreen_campaign_footer2_text", "Offer ends soon");
        Activity page = Robolectric.buildActivity(IncentiveCampaignActivity.class, intent).setup().get();

        assertEquals("Free prints", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Get started", ((TextView) page.findViewById(R.id.get_started_button)).getText().toString());
        assertEquals("Offer ends soon", ((TextView) page.findViewById(R.id.footer_line2_text)).getText().toString());
        // The start is read from the page's shadow without any settle, so the click must start the
        // next activity synchronously.
        page.findViewById(R.id.get_started_button).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DownloadAppActivity.class.getName(), next.getComponent().getClassName());
        // The collection type travels as the enum's name string, here "DAILY_MEMORIES".
        assertEquals("DAILY_MEMORIES", next.getStringExtra("collection_type"));
    }

    @Test
    public void dailyMemoriesVariantOfScreensaverSetOpensTheSettings() throws Exception {
        // The confirmation-page experiment is allocated to T1 before the page is built, so the
        // allocation is in place when the page sets up.
        app.allocate(RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_DAILY_MEMORIES_CONFIRMATION_PAGE_366397, "T1");
        Activity page = Robolectric.buildActivity(ScreensaverSetActivity.class, ScreensaverSetActivity.createIntent(
                RuntimeEnvironment.getApplication(), CollectionType.DAILY_MEMORIES)).setup().get();

        View settings = page.findViewById(R.id.screensaver_settings_button);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        // The settings button leads to ScreensaverActivity in the settings package.
        assertEquals(ScreensaverActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherCollectionsGetNoSettingsButton() throws Exception {
        Activity page = Robolectric.buildActivity(ScreensaverSetActivity.class, ScreensaverSetActivity.createIntent(
                RuntimeEnvironment.getApplication(), CollectionType.ALBUM)).setup().get();

        // No allocation is made here, so this covers an album page under the testbed's default
        // weblab state.
        assertEquals(View.GONE, page.findViewById(R.id.screensaver_settings_button).getVisibility());
    }
}
