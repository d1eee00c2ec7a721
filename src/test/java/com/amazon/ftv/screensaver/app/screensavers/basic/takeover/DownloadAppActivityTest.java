/*
 * Exercises the download-app step of the takeover, with a local user profile server supplying the
 * account's e-mail address. setUp starts that server on a free port (port 0), points the app at it
 * through a system property and registers a profile for DEFAULT_TOKEN. tearDown clears the
 * property before closing the server and the testbed. Each test starts DownloadAppActivity through
 * createIntent, types a phone number into the field found by phoneField, then checks the messages
 * the account recorded and the next activity started.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.AppTestbed;
import com.amazon.ftv.screensaver.app.network.panda.service.UserProfileServer;
import com.amazon.identity.auth.device.api.RegisteredAccount;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The download-app step: the reminder e-mail, the app link by text message, and the way on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAppActivityTest {
    private AppTestbed app;
    private UserProfileServer profiles;

    @Before
    public void setUp() throws Exception {
        app = new AppTestbed();
        profiles = UserProfileServer.start(0);
        System.setProperty(UserProfileServer.ENDPOINT_PROPERTY, profiles.getBaseUrl());
        // The profile's e-mail is the address the first test expects the reminder e-mail to go to.
        profiles.putProfile(RegisteredAccount.DEFAULT_TOKEN, "amzn1.account.TESTACCOUNT", "viewer@example.com", null);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(UserProfileServer.ENDPOINT_PROPERTY);
        profiles.close();
        app.close();
    }

    private DownloadAppActivity start(CollectionType type, String id, String name) throws Exception {
        return Robolectric.buildActivity(DownloadAppActivity.class, DownloadAppActivity.createIntent(
                RuntimeEnvironment.getApplication(), type, id, name, false)).setup().get();
    }

    /** The wizard's field, which the device's keyboard fills in. */
    private static EditText phoneField(View view) {
        // Depth-first search in child order. It returns the first EditText found, or null when the
        // subtree holds none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check in the loop condition ends the loop at once for plain views, so the
        // ViewGroup casts only run on groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = phoneField(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void mailsTheReminderTextsTheLinkAndGoesOnToTheAlbumPrompt() throws Exception {
        DownloadAppActivity activity = start(CollectionType.ALBUM, "summer", "Summer");
        app.settle();

        // The phone field is looked up after the text-link click. The settle then lets focus reach
        // the field before the focus assertion.
        activity.findViewById(R.id.text_link_button).performClick();
        EditText phone = phoneField(activity.findViewById(R.id.download_app_root));
        app.settle();
        // The keyboard types into the field that holds the focus.
        assertTrue(phone.isFocused());
        phone.setText("2065550100");
        // IME_ACTION_NEXT is what the device keyboard sends, and here it triggers the text
        // message. The settle lets the send finish before next is clicked.
        phone.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        app.settle();
        activity.findViewById(R.id.next_button).performClick();
        app.settle();

        List<JsonNode> sent = app.account.getSentMessages();
        // Exactly two messages in this order: the reminder e-mail first, then the SMS with the app
        // link.
        assertEquals(2, sent.size());
        assertEquals("FIRETV_SCREENSAVER_PERSONALIZATION_INFO_EMAIL", sent.get(0).get("notificationType").asText());
        assertEquals("viewer@example.com", sent.get(0).get("address").asText());
        assertEquals("DOWNLOAD_APP_SMS", sent.get(1).get("notificationType").asText());
        // Non-digits are stripped before comparing, so formatting characters around the number
        // don't matter, but the digits themselves must match exactly.
        assertEquals("2065550100", sent.get(1).get("address").asText().replaceAll("\\D", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddPhotosPromptActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("summer", next.getStringExtra("collection_id"));
    }

    @Test
    public void dailyMemoriesGoOnToTheirPromptAndAFailedTextShowsTheError() throws Exception {
        // Marking the reminder as already sent means this test expects no e-mail.
        app.component.getSettingsPreferences().markDownloadAppReminderSent();
        DownloadAppActivity activity = start(CollectionType.DAILY_MEMORIES, null, null);

        activity.findViewById(R.id.text_link_button).performClick();
        EditText phone = phoneField(activity.findViewById(R.id.download_app_root));
        // A two-digit number is expected to fail to send, which shows the send-link error message.
        phone.setText("12");
        phone.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        app.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.send_link_error_message_text).getVisibility());

        activity.findViewById(R.id.next_button).performClick();
        app.settle();
        // Zero messages: the reminder was marked sent, and the short number produced no SMS.
        assertEquals(0, app.account.getSentMessages().size());
        // Next still moves on after a failed text. DAILY_MEMORIES goes to its own prompt instead
        // of the album prompt.
        assertEquals(SetupDailyMemoriesPromptActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
