/*
 * Exercises UserPhotosServiceLocator's collection and item providers against a local
 * CloudPhotoServer. It uses a CDClient pointed at the server's endpoints and a ScreensaverContext
 * built over the sign-in account classes. Every test starts from a cleared locator: newProcess
 * nulls its static services and providers by reflection, in setUp and again in tearDown.
 * startTwoAlbums prepares a two-page rotation, name maps an item back to its photo name, and await
 * runs the main looper while background loading finishes.
 */
package userphotos.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.LayoutTransition;
import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.AccountInfo;
import app.account.AccountInfoImpl;
import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.account.Collection2.CollectionType;
import app.account.ClientInfoImpl;
import app.account.CollectionProvider;
import app.account.DeviceInfoImpl;
import app.account.ScreensaverCollectionResult;
import app.account.ScreensaverCollectionsRequest;
import app.account.ScreensaverContext;
import app.account.ScreensaverContextImpl;
import app.account.ScreensaverItem;
import app.account.ScreensaverRotation.RotationDirection;
import app.imageloader.Priority;
import app.logging.Logger2;
import app.logging.PrefixedLogger;
import app.metrics2.ClientMetricsRecorder;
import app.net.errors.ErrorUtils;
import app.net.errors.ProcessingException;
import app.time.DefaultDeviceEnvironment;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.CDClientFactory;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SpecificEndpointConfiguration;
import com.amazon.clouddrive.stub.CloudPhotoServer;
import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.AppComponentReset;
import com.amazon.ftv.screensaver.app.auth.MapTokenProvider;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.RegisteredAccount;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The user's photo collections and slides, through the locator as the app wires it, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class UserPhotosServiceLocatorTest {
    /**
     * One server object per test instance. setUp starts it and tearDown stops it.
     */
    private final CloudPhotoServer server = new CloudPhotoServer();
    private CloudPhotoServer.Account account;
    private Application app;
    private ScreensaverContext context;
    private CDClient client;

    @Before
    public void setUp() throws Exception {
        // Clears the locator's static fields before anything uses them, so each test builds its
        // services from this test's context and client.
        newProcess();
        RegisteredAccount.reset();
        server.start();
        // The sample account is keyed by RegisteredAccount.DEFAULT_TOKEN, loaded after the account
        // reset above.
        account = server.loadSampleAccount(RegisteredAccount.DEFAULT_TOKEN, "customer-1");
        app = RuntimeEnvironment.getApplication();
        // The client as the app's MetricsModule builds it, with the stand-in's endpoints stored.
        client = CDClientFactory.createClient(new ClientConfig.Builder(app, new MapTokenProvider(),
                "test-agent", "YOUR_APPLICATION_ID", "FireTvScreensaverApp").build());
        // Every endpoint slot is set to one of the local server's URLs, with the content URL
        // filling two of them.
        client.updateEndpointConfiguration(new SpecificEndpointConfiguration(server.getMetadataUrl(),
                server.getContentUrl(), server.getContentUrl(), server.getPromptoUrl(), server.getApsUrl(),
                server.getCdrsUrl(), server.getDpsUrl(), server.getSuliUrl()));
        // The screensaver context as the app's ApplicationModule builds it over the sign-in service.
        Logger2 logger = new PrefixedLogger("test");
        CustomerAttributeStore attributes = CustomerAttributeStore.getInstance(app);
        AccountInfo accountInfo = new AccountInfoImpl(app, new MAPAccountManager(app), attributes,
                new DefaultDeviceEnvironment(app, logger));
        ClientMetricsRecorder recorder = new ClientMetricsRecorder(app);
        // The same ClientMetricsRecorder fills two parameters, and the last two are null.
        context = new ScreensaverContextImpl(app, accountInfo,
                new ClientInfoImpl(app, accountInfo, attributes, new app.account.SessionIdProvider() { }, logger),
                new DeviceInfoImpl(attributes, accountInfo, logger, recorder, DeviceDataStore.getInstance(app)),
                recorder, recorder, null, null);
    }

    @After
    public void tearDown() throws Exception {
        // Besides undoing setUp, this drops Glide's state, the locator's fields and the app
        // component, so image loading and cached components do not carry into the next test.
        Glide.tearDown();
        server.stop();
        newProcess();
        AppComponentReset.forget();
    }

    @Test
    public void listsTheUsersCollectionsPageByPage() {
        CollectionProvider provider = UserPhotosServiceLocator.getCollectionProvider(context, client);

        // The first request has no token. The token from each result is passed back to fetch the
        // next page.
        ScreensaverCollectionResult first = provider.fetchCollections(request(null));
        ScreensaverCollectionResult second = provider.fetchCollections(request(first.getToken()));

        // With a limit of two per page, three collections take two pages. Each is described as
        // name/id/type.
        assertEquals(Arrays.asList("Summer/summer/ALBUM", "Family/family/GROUP"), describe(first.getCollections()));
        assertEquals(Arrays.asList("Recent/500MOSTRECENT/RECENT_YOURS"), describe(second.getCollections()));
    }

    @Test
    public void stepsForwardAndBackAcrossAPageBoundary() throws Exception {
        UserContentScreensaverItemProvider provider = startTwoAlbums();

        List<String> shown = new ArrayList<>();
        // Four forward steps show a0, b0 and a1 from the first page, then b1 from the second.
        for (int i = 0; i < 4; i++) {
            shown.add(name(provider, provider.getItem(RotationDirection.FORWARD)));
            // The first item asks for the next page; it arrives on the main thread.
            await(() -> provider.getCollectionSize() == 6);
        }
        // b1 came from the second page and a1 from the first, so this backward step crosses the
        // page boundary.
        shown.add(name(provider, provider.getItem(RotationDirection.BACKWARDS)));

        assertEquals(Arrays.asList("a0.jpg", "b0.jpg", "a1.jpg", "b1.jpg", "a1.jpg"), shown);
    }

    @Test
    public void showsAPhotoWithItsSmartCaption() throws Exception {
        UserContentScreensaverItemProvider provider = provider();
        // Captions are switched on before startRotation. blockingAwait lets getItem run only once
        // the rotation is ready.
        provider.setSmartCaptions(true);
        provider.startRotation(selection(new BasicScreensaverCollection("Summer", "summer", CollectionType.ALBUM)))
                .blockingAwait();
        ScreensaverItem item = provider.getItem(RotationDirection.FORWARD);

        FrameLayout container = new FrameLayout(app);
        FrameLayout captionFrame = new FrameLayout(app);
        captionFrame.setTag("CAPTION_FRAME");
        captionFrame.setLayoutTransition(new LayoutTransition());
        container.addView(captionFrame);
        container.addView(item.createView(LayoutInflater.from(app), container));
        // Measuring and laying out at 320 by 180 gives the views real sizes, since Robolectric
        // draws nothing on its own. setTransition comes after layout.
        container.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 320, 180);
        item.setTransition(Priority.NORMAL);

        ImageView image = item.getView().findViewById(R.id.user_photo_image);
        // The drawable arrives asynchronously, so it is awaited rather than read at once.
        await(() -> image.getDrawable() != null);
        // The item's first extra view holds the captions: the collection name and the photo's date
        // in formatted form.
        View caption = item.getViews().get(0).getView();
        assertEquals("Summer", ((TextView) caption.findViewById(R.id.collection_caption_text)).getText().toString());
        assertEquals("July 4, 2021", ((TextView) caption.findViewById(R.id.date_caption_text)).getText().toString());
        // The photo's name is stored as a tag on the item's view under item_name_tag_id.
        assertEquals("beach.jpg", item.getView().getTag(R.id.item_name_tag_id));
    }

    @Test
    public void resumesAtTheSavedPosition() throws Exception {
        UserContentScreensaverItemProvider provider = startTwoAlbums();
        // Persistence is switched on after startRotation and before the four steps, the last of
        // which shows b1.
        provider.setPersistEnabled(true);
        String shown = null;
        for (int i = 0; i < 4; i++) {
            shown = name(provider, provider.getItem(RotationDirection.FORWARD));
            await(() -> provider.getCollectionSize() == 6);
        }

        // The scheduler saves the position after each slide; the next screensaver session, in a
        // new process, starts from it.
        provider.pause2();
        newProcess();
        UserContentScreensaverItemProvider resumed = provider();
        resumed.setPersistEnabled(true);
        resumed.resume();
        // The resumed provider calls resume before startRotation with the same two albums. Its
        // first forward item is then the saved b1, not a0.
        resumed.startRotation(selection(albumA(), albumB())).blockingAwait();

        assertEquals("b1.jpg", shown);
        assertEquals(shown, name(resumed, resumed.getItem(RotationDirection.FORWARD)));
    }

    @Test
    public void anAccountTheServiceDoesNotKnowEndsInAccountNotFound() {
        account.setSetUp(false);

        // blockingGet returns the error the rotation ended with instead of throwing it, and
        // returns null if the rotation succeeds.
        Throwable error = provider().startRotation(selection(albumA())).blockingGet();

        assertTrue(String.valueOf(error), error instanceof ProcessingException);
        // The account-not-found check applies to the cause that the ProcessingException wraps, not
        // to the exception itself.
        assertTrue(ErrorUtils.isAccountNotFound(error.getCause()));
    }

    /** Drops the locator's services and providers, as a process restart would. */
    private static void newProcess() throws Exception {
        // These names must match UserPhotosServiceLocator's static fields exactly. A renamed field
        // makes getDeclaredField throw, failing every test in setUp. set(null, null) works only
        // because the fields are static.
        for (String name : new String[] {"services", "itemProvider", "collectionProvider"}) {
            Field field = UserPhotosServiceLocator.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private UserContentScreensaverItemProvider provider() {
        // The cast ties these tests to UserContentScreensaverItemProvider as the locator's item
        // provider.
        return (UserContentScreensaverItemProvider) UserPhotosServiceLocator.getItemProvider(context, client);
    }

    /** Two albums of three photos, served three at a time: a0 b0 a1 | b1 a2 b2. */
    private UserContentScreensaverItemProvider startTwoAlbums() {
        // Pages of three split the six photos over two pages, so the rotation has to fetch a
        // second page after its first item.
        server.setMaxPageSize(3);
        for (String album : new String[] {"a", "b"}) {
            CloudPhotoServer.Collection collection = account.addCollection("album-" + album, album.toUpperCase(), "ALBUM");
            for (int i = 0; i < 3; i++) {
                // Each photo's id is the album letter plus its index, and its name adds .jpg.
                collection.addPhoto(album + i, album + i + ".jpg", 40, 30, "2022-01-0" + (i + 1) + "T12:00:00.000Z");
            }
        }
        UserContentScreensaverItemProvider provider = provider();
        provider.reset();
        provider.startRotation(selection(albumA(), albumB())).blockingAwait();
        return provider;
    }

    private static Collection2 albumA() {
        return new BasicScreensaverCollection("A", "a", CollectionType.ALBUM);
    }

    private static Collection2 albumB() {
        return new BasicScreensaverCollection("B", "b", CollectionType.ALBUM);
    }

    private static BasicScreensaverCollectionSelection selection(Collection2... collections) {
        return new BasicScreensaverCollectionSelection(Arrays.asList(collections), 1, 0L, 0L);
    }

    private static ScreensaverCollectionsRequest request(app.account.ScreensaverCollectionProviderToken token) {
        return ScreensaverCollectionsRequest.builder().setUserContentAvailable(true)
                .setSelection(selection()).setProviderToken(token).setLimit(2).build();
    }

    private static List<String> describe(List<Collection2> collections) {
        List<String> result = new ArrayList<>();
        for (Collection2 collection : collections) {
            result.add(collection.getName() + "/" + collection.getId() + "/" + collection.getType());
        }
        return result;
    }

    /** The photo an item shows: items are numbered by their place in the provider's list. */
    private static String name(UserContentScreensaverItemProvider provider, ScreensaverItem item) {
        assertNotNull(item);
        // Item ids are indices into the provider's list written as strings. parseInt fails on any
        // other form.
        return provider.getItem(Integer.parseInt(item.getId())).getName();
    }

    /** Runs the main looper until the condition holds, while work on other threads finishes. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds in
        // all. After that the final assert reports the timeout as a failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
