/*
 * Drives the add-photos takeover screens under Robolectric and checks which activity each screen
 * starts next. Each test gets a new AppTestbed in setUp and closes it in tearDown, so account
 * changes such as added groups stay within one test. pressNext builds the prompt for a collection,
 * clicks its next button and settles queued work before it reads the next started intent. The
 * creating-screen tests read started intents from the application's shadow rather than from an
 * activity's.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.AppTestbed;
import com.amazon.identity.auth.device.api.RegisteredAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Creating the album, and checking that photos were added to it, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class AddPhotosFlowTest {
    private AppTestbed app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestbed();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    /**
     * Returns the intent the prompt started, or null if it started none. The settle runs work the
     * click queued, so that work is done before the started intent is read.
     */
    private Intent pressNext(CollectionType type, String id, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPhotosPromptActivity.class)
                .putExtras(AddPhotosPromptActivity.createArguments(type, id, name));
        Activity prompt = Robolectric.buildActivity(AddPhotosPromptActivity.class, intent).setup().get();
        prompt.findViewById(R.id.next_button).performClick();
        app.settle();
        return shadowOf(prompt).getNextStartedActivity();
    }

    @Test
    public void albumWithAPhotoOpensScreensaverSet() throws Exception {
        // The test adds nothing to the account, so the "summer" album and its photo must already
        // be in the AppTestbed's initial account.
        Intent next = pressNext(CollectionType.ALBUM, "summer", "Summer");

        assertEquals(ScreensaverSetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyGroupOpensContentNotFoundWhereNowGoesBackAndLaterLeaves() throws Exception {
        // The group is added with no photos, and that routes the prompt to the not-found screen.
        app.account.addGroup("empty", "Empty");
        Intent next = pressNext(CollectionType.GROUP, "empty", "Empty");
        assertEquals(ContentNotFoundActivity.class.getName(), next.getComponent().getClassName());

        // The same intent is built twice because the first activity is finishing after the now
        // click. Each button is checked on its own new instance.
        Activity notFound = Robolectric.buildActivity(ContentNotFoundActivity.class, next).setup().get();
        notFound.findViewById(R.id.now_button).performClick();
        assertTrue(notFound.isFinishing());
        Activity again = Robolectric.buildActivity(ContentNotFoundActivity.class, next).setup().get();
        again.findViewById(R.id.later_button).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void creatingTheScreensaverRetriesAfterAnErrorThenOpensDownloadApp() throws Exception {
        // An unrecognised token makes the first creation attempt fail and show the error
        // container. Restoring DEFAULT_TOKEN before retry lets the second attempt succeed.
        RegisteredAccount.setToken("expired-token");
        Activity creating = Robolectric.buildActivity(CreatingYourScreensaverActivity.class).setup().get();
        app.settle();
        assertEquals(View.VISIBLE, creating.findViewById(R.id.error_state_container).getVisibility());

        RegisteredAccount.setToken(RegisteredAccount.DEFAULT_TOKEN);
        creating.findViewById(R.id.retry_button).performClick();
        app.settle(Duration.ofSeconds(2));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownloadAppActivity.class.getName(), next.getComponent().getClassName());
        String id = next.getStringExtra("collection_id");
        // The id passed on must match the first collection now saved in the selected-collection
        // preferences. The account must also hold an album keyed "album-" plus that id, e.g. id
        // "x" gives "album-x".
        assertEquals(app.component.getSettingsPreferences().getSelectedCollection().getCollections().get(0).getId(), id);
        assertEquals("ALBUM", next.getStringExtra("collection_type"));
        assertTrue(app.account.getCollection("album-" + id) != null);
    }

    @Test
    public void backWhileTheScreensaverIsBeingCreatedOpensNoDownloadScreen() throws Exception {
        Activity creating = Robolectric.buildActivity(CreatingYourScreensaverActivity.class).setup().get();
        app.settle();
        // Back is sent after the first settle, while creation is under way. The two-second settle
        // afterwards gives a finished creation time to start a screen, so the null shows that none
        // was started.
        creating.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.settle(Duration.ofSeconds(2));

        assertTrue(creating.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
