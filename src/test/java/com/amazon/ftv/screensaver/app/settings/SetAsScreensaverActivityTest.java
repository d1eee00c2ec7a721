/*
 * Checks the set-as-screensaver entry point. An intent with the action and the collection extras
 * starts the activity, which saves that collection as the selection and finishes with a result.
 * The testbed supplies the local servers and saved state, and its stop() clears them after the
 * test.
 */
package com.amazon.ftv.screensaver.app.settings;

import static com.amazon.ftv.screensaver.app.settings.SettingsScreenTestbed.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.account.Collection2;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** "Set as screensaver" from another app, with the collection to set. */
@RunWith(RobolectricTestRunner.class)
public class SetAsScreensaverActivityTest {
    private final SettingsScreenTestbed testbed = new SettingsScreenTestbed();
    private SettingsPreferences settings;

    @Before
    public void setUp() throws Exception {
        testbed.start();
        settings = ScreensaverApplication.getComponent().getSettingsPreferences();
    }

    @After
    public void tearDown() throws Exception {
        testbed.stop();
    }

    private static Intent setAs() {
        // setClass aims the intent at the activity directly, so the test needs no intent
        // resolution.
        return new Intent("com.amazon.device.settings.action.SET_AS_SCREENSAVER")
                .setClass(RuntimeEnvironment.getApplication(), SetAsScreensaverActivity.class);
    }

    @Test
    public void aGivenCollectionIsSavedAndTheResultReturned() {
        Intent intent = setAs().putExtra("SCREENSAVER_COLLECTION_ID", "summer")
                .putExtra("SCREENSAVER_COLLECTION_TYPE", "ALBUM")
                .putExtra("SCREENSAVER_COLLECTION_NAME", "Summer")
                .putExtra("view_context", "AlbumDetails");
        SetAsScreensaverActivity activity = Robolectric.buildActivity(SetAsScreensaverActivity.class, intent).setup().get();
        // settle() lets background work and posted callbacks finish before the preference is read.
        settle();

        Collection2 saved = settings.getSelectedCollection().getCollections().get(0);
        assertEquals("summer", saved.getId());
        // The type extra arrives as the string "ALBUM" and is stored as the CollectionType enum.
        assertEquals(Collection2.CollectionType.ALBUM, saved.getType());

        activity.finish();
        ShadowActivity shadow = shadowOf(activity);
        // The result code and its extra are read from the shadow after finish(); 9113 is the code
        // this activity is expected to return.
        assertEquals(9113, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().hasExtra("screensaver_set_successfully"));
    }
}
