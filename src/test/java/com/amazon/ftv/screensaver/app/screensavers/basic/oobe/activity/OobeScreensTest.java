/*
 * Runs the first-run screens under Robolectric against an in-process CloudPhotoServer, with the
 * app's cloud client pointed at its URLs in setUp. Each screen starts from page(), which carries a
 * restore action; nextPage() checks that a click started the expected class and handed that action
 * on, and assertRestoreIntent() checks the final intent that returns to the set-up flow. The Rx io
 * and main-thread schedulers are trampolined and the main looper is idled after each start, so a
 * click's work is done before the next check. A metrics server runs once for the class, and the
 * experiment server starts only in tests that call syncSelectionsToTheCloud.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.core.raltetra.RaltetraManager;
import app.metrics2.service.ForesterServer;
import app.raltetra.executor.RaltetraRegistry;
import app.raltetra.service.RaltetraServer;

import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.clouddrive.stub.CloudPhotoServer;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.identity.auth.device.api.RegisteredAccount;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.TimeUnit;

/** The first-run screens as the set-up flow starts them, against the stand-in cloud service. */
@RunWith(RobolectricTestRunner.class)
public class OobeScreensTest {
    /**
     * The action each screen must pass on and the final intent must carry.
     */
    private static final String RESTORE = "com.example.setup.RESTORE";

    /**
     * JUnit makes a new instance per test, so each test has its own server and accounts.
     */
    private final CloudPhotoServer server = new CloudPhotoServer();
    private final RaltetraServer raltetra = new RaltetraServer();
    /**
     * Static because it is started once in startForester and shared by every test.
     */
    private static ForesterServer forester;
    private CloudPhotoServer.Account account;

    /** Customer metrics go here; the app keeps the first address it is given. */
    @BeforeClass
    public static void startForester() throws Exception {
        // Started on port 0 so any free port is used; the property takes the resulting base URL.
        forester = ForesterServer.start(0);
        System.setProperty("forester.serviceUrl", forester.getBaseUrl());
    }

    @AfterClass
    public static void stopForester() {
        // Cleared before closing so no later class sees this server's address.
        System.clearProperty("forester.serviceUrl");
        forester.close();
    }

    @Before
    public void setUp() throws Exception {
        // Background work runs in place, so each click has finished when performClick returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The experiment client wants a numeric OS version; Robolectric's is not.
        ShadowBuild.setVersionIncremental("123");
        // Resets the account stub before the sample account is loaded under the default token.
        RegisteredAccount.reset();
        server.start();
        // The grid test expects three collections in this account, the first named Summer.
        account = server.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
        // The component is static and outlives a test, so every cloud endpoint is pointed at this
        // test's server each time.
        ScreensaverApplication.getComponent().getCdClient().updateEndpointConfiguration(
                new SpecificEndpointConfiguration(server.getMetadataUrl(), server.getContentUrl(),
                        server.getContentUrl(), server.getPromptoUrl(), server.getApsUrl(), server.getCdrsUrl(),
                        server.getDpsUrl(), server.getSuliUrl()));
    }

    @After
    public void tearDown() {
        // Set only by syncSelectionsToTheCloud, and cleared here after every test.
        System.clearProperty("raltetra.serviceUrl");
        raltetra.stop();
        server.stop();
        // Undoes the trampolined schedulers so they do not carry into other tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void launchScreenOffersYourPhotosAndTheBuiltInCollection() {
        // The launch screen is kept so its second button can be clicked after the first path has
        // been followed.
        Activity launch = start(OOBEScreensaverLaunchActivity.class, page(OOBEScreensaverLaunchActivity.class));

        // The built-in collection goes straight to the set page, whose Done returns to the set-up
        // flow.
        launch.findViewById(R.id.amazon_collection_button).performClick();
        Intent set = nextPage(OOBEScreensaverSetActivity.class);
        start(OOBEScreensaverSetActivity.class, set).findViewById(R.id.done_button).performClick();
        assertRestoreIntent(nextStarted());

        // The sample account has photos: "your photos" goes on to pick one of its collections.
        launch.findViewById(R.id.your_photos_button).performClick();
        nextPage(OOBEPhotosCollectionSelectionActivity.class);
    }

    @Test
    public void textMeALinkSendsTheMessageAndMovesToSignIn() {
        Activity personalization = start(OOBEAmazonPhotosPersonalizationActivity.class,
                page(OOBEAmazonPhotosPersonalizationActivity.class));

        // Enters the number and presses done on the keyboard, which sends the link.
        sendLink(personalization, "2065550100");

        assertEquals(1, account.getSentMessages().size());
        // Non-digits are stripped from the stored address, so formatting does not matter, only the
        // ten digits.
        assertEquals("2065550100", account.getSentMessages().get(0).get("address").asText().replaceAll("\\D", ""));
        // The error text stays hidden when the number is accepted.
        assertEquals(View.GONE, personalization.findViewById(R.id.send_link_error_message_text).getVisibility());
        personalization.findViewById(R.id.got_app_button).performClick();
        Intent signIn = nextPage(OOBEAmazonPhotosSignInActivity.class);
        start(OOBEAmazonPhotosSignInActivity.class, signIn).findViewById(R.id.done_button).performClick();
        assertRestoreIntent(nextStarted());
    }

    @Test
    public void invalidPhoneNumberShowsTheError() {
        Activity personalization = start(OOBEAmazonPhotosPersonalizationActivity.class,
                page(OOBEAmazonPhotosPersonalizationActivity.class));

        // A five-digit number is rejected: nothing is sent and the error shows.
        sendLink(personalization, "12345");

        assertTrue(account.getSentMessages().isEmpty());
        assertEquals(View.VISIBLE, personalization.findViewById(R.id.send_link_error_message_text).getVisibility());
    }

    @Test
    public void sendAgainNotifiesTheCompanionAppAndOpensTheInstructions() {
        Activity companion = start(OOBEAlexaMobileAppPersonalizationActivity.class,
                page(OOBEAlexaMobileAppPersonalizationActivity.class));

        // Must send exactly one companion-app notification, then open the instructions.
        companion.findViewById(R.id.send_again_button).performClick();

        assertEquals(1, account.getSentNotifications().size());
        assertEquals("FTV_OOBE_ALEXA_MOBILE_APP",
                account.getSentNotifications().get(0).get("notificationType").asText());
        Intent instructions = nextPage(OOBEAlexaMobileAppInstructionsDetailActivity.class);
        start(OOBEAlexaMobileAppInstructionsDetailActivity.class, instructions).findViewById(R.id.done_button)
                .performClick();
        assertRestoreIntent(nextStarted());
    }

    @Test
    public void collectionGridListsTheCollectionsAndPickingOneSavesItAndShowsTheSetPage() throws Exception {
        // With the device in the experiment, picking a collection also writes it to the account's
        // cloud settings.
        syncSelectionsToTheCloud();
        Activity grid = start(OOBEPhotosCollectionSelectionActivity.class,
                page(OOBEPhotosCollectionSelectionActivity.class));
        RecyclerView list = grid.findViewById(R.id.oobe_collection_selection_recycler_view);

        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The item view itself is a TextView showing the collection's name.
        assertEquals("Summer", ((TextView) first).getText().toString());
        first.performClick();

        Intent set = nextPage(OOBEScreensaverSetActivity.class);
        // The set page is told the selection came from picking a collection.
        assertEquals("CollectionSelection", set.getStringExtra("SelectionType"));
        // The pick reaches both the server's device settings and the local preferences.
        assertTrue(account.getSettings("device-account-1", "screensaver").toString().contains("summer"));
        assertEquals("summer", ScreensaverApplication.getComponent().getSettingsPreferences()
                .getSelectedCollection().getCollections().get(0).getId());
        Activity setPage = start(OOBEScreensaverSetActivity.class, set);
        // After a collection pick, the set page offers to change it.
        assertEquals(View.VISIBLE, setPage.findViewById(R.id.change_collection_button).getVisibility());
    }

    @Test
    public void pickingACollectionScrolledIntoViewShowsTheSetPage() throws Exception {
        // Forty more albums push the last item off screen, so it has to be scrolled into view.
        for (int i = 0; i < 40; i++) {
            account.addCollection("album-" + i, "Album " + i, "ALBUM");
        }
        Activity grid = start(OOBEPhotosCollectionSelectionActivity.class,
                page(OOBEPhotosCollectionSelectionActivity.class));
        RecyclerView list = grid.findViewById(R.id.oobe_collection_selection_recycler_view);
        int last = list.getAdapter().getItemCount() - 1;
        // Scrolling posts layout work; idling the looper lays out the last item, since
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        list.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(last).itemView.performClick();

        nextPage(OOBEScreensaverSetActivity.class);
    }

    @Test
    public void failedSaveShowsTheErrorPageWithTryAgainAndSkip() throws Exception {
        syncSelectionsToTheCloud();
        // An account without this device: the selection can't be synced to it.
        server.addAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-2").addCollection("album-summer", "Summer", "ALBUM");
        Activity grid = start(OOBEPhotosCollectionSelectionActivity.class,
                page(OOBEPhotosCollectionSelectionActivity.class));
        RecyclerView list = grid.findViewById(R.id.oobe_collection_selection_recycler_view);
        // Picking the first collection now fails to save, which is expected to open the error
        // page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity error = start(OOBEPhotosCollectionSelectionErrorActivity.class,
                nextPage(OOBEPhotosCollectionSelectionErrorActivity.class));
        // Try again closes the error page to go back to the grid.
        error.findViewById(R.id.try_again_button).performClick();
        assertTrue(error.isFinishing());
        // Skip leaves the collection step and returns to the set-up flow.
        error.findViewById(R.id.skip_button).performClick();
        assertRestoreIntent(nextStarted());
    }

    @Test
    public void failedLoadShowsTheErrorScreen() {
        // An account that is not set up makes the grid's collection load fail.
        account.setSetUp(false);
        Activity grid = start(OOBEPhotosCollectionSelectionActivity.class,
                page(OOBEPhotosCollectionSelectionActivity.class));

        // The error shows inside the grid screen itself, without starting another screen.
        assertEquals(View.VISIBLE, grid.findViewById(R.id.error_screen).getVisibility());
    }

    /** Puts the device in the cloud-settings experiment, so a picked collection is synced up. */
    private void syncSelectionsToTheCloud() throws Exception {
        // Port 0 picks a free port, and the property tells the app where the server is.
        raltetra.start(0);
        System.setProperty("raltetra.serviceUrl", raltetra.baseUrl());
        // Places the device in treatment T1 of the cloud-settings experiment.
        raltetra.putAllocation(RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_USS_234418.name(),
                new RaltetraServer.Allocation("T1", "1", false));
        // The client is created first, then the registered set is refreshed and waited on for up
        // to ten seconds, so the allocation is in force before a grid starts.
        ScreensaverApplication.getComponent().getRaltetraClient().ensureClient();
        RaltetraRegistry.getRegisteredWeblabs().get("AmazonPhotos").get().refresh().get(10, TimeUnit.SECONDS);
    }

    private static Intent page(Class<? extends Activity> activity) {
        // An explicit intent for the screen, carrying the restore action it must pass on.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("restoreAction", RESTORE);
    }

    private static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup runs the activity through create, start and resume; the looper is then idled so
        // work it posted runs too.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started intent off the application's record, so each call returns a later
        // one, or null if nothing else started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen of the flow, handed the restore action. */
    private static Intent nextPage(Class<? extends Activity> activity) {
        Intent intent = nextStarted();
        // Checks the started screen by class name, then that the restore action was passed on.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(RESTORE, intent.getStringExtra("restoreAction"));
        return intent;
    }

    private static void assertRestoreIntent(Intent intent) {
        // The intent back to the flow uses the restore action and asks it to move forward past
        // this step.
        assertEquals(RESTORE, intent.getAction());
        assertEquals("restore_point_screensaver_oobe", intent.getStringExtra("extra_restore_point"));
        assertTrue(intent.getBooleanExtra("extra_restore_point_move_forward", false));
    }

    /** Text me a link, the number typed into the wizard's field, then Send. */
    private static void sendLink(Activity personalization, String number) {
        // The link button shows the number field, which the wizard adds to the root.
        personalization.findViewById(R.id.text_link_button).performClick();
        ViewGroup root = personalization.findViewById(R.id.oobe_amazon_photos_personalization_root);
        // The wizard adds its field's container last.
        EditText field = (EditText) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
        field.setText(number);
        // Pressing done on the keyboard submits the number.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Runs what the submit posted, so the message or error is in place on return.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
