/*
 * Runs HintClient against a local HintServer built with the default registered-account token. The
 * client is pointed at that server through a system property that is read on debug builds. For a
 * locale the server has captions for, it returns them. For a locale with none, an error with
 * status 204 reaches onError instead. A third test parses a fixed response body directly, to show
 * that fields after the hint list are skipped.
 */
package app.hints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import app.auth.AuthManager;
import app.hints.service.HintServer;
import app.marketplace.MarketplaceUtils;

import com.amazon.identity.auth.device.api.RegisteredAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

/** Hint captions through HintClient against the stand-in hint service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HintClientTest {
    private final HintServer server = new HintServer(RegisteredAccount.DEFAULT_TOKEN);
    /**
     * Each callback stores its result. awaitResult stops as soon as either one is set.
     */
    private final AtomicReference<HintResponse> hints = new AtomicReference<>();
    private final AtomicReference<HintException> error = new AtomicReference<>();
    private final HintClient.HintCallback callback = new HintClient.HintCallback() {
        @Override
        public void onHints(String requestId, HintResponse result) {
            hints.set(result);
        }

        @Override
        public void onError(String requestId, HintException e) {
            error.set(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start(0);
        // The service URL setting is read on debug builds.
        ShadowBuild.setType("userdebug");
        ShadowSystemProperties.override("alexa.hintServiceUrl", server.url());
        // The wake word setting the client reads. The query is expected to carry it capitalised.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "com.amazon.alexa.asr.wakeword", "alexa");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesCaptionsForTheRequestLocale() throws Exception {
        server.addHint("en-US", "h1", "Alexa, show my photos", "Photos");
        server.addHint("de-DE", "h2", "Alexa, zeige meine Fotos", "Fotos");

        // Uses the shared singleton client, while the locale-error test builds its own through
        // newClient.
        HintClient.getInstance(RuntimeEnvironment.getApplication()).getHints(request(Locale.GERMANY), callback);
        awaitResult();

        assertNull(error.get());
        assertEquals("Alexa, zeige meine Fotos",
                hints.get().getLocaleMaps()[0].getByLocale(Locale.GERMANY).getWakeword());
        // The lower-case wake word setting goes out capitalised in the request query.
        assertEquals("Alexa", server.getLastQuery().get("wakeword"));
    }

    @Test
    public void localeWithoutHintsIsAnError() throws Exception {
        server.addHint("en-US", "h1", "Alexa, show my photos", "Photos");
        Context context = RuntimeEnvironment.getApplication();

        newClient(context).getHints(request(Locale.JAPAN), callback);
        awaitResult();

        assertNull(hints.get());
        // A locale with no hints gives no response at all, only an error carrying status 204.
        assertEquals(204, error.get().getStatusCode());
    }

    @Test
    public void fieldsAfterTheHintsAreSkipped() throws Exception {
        // The count and _links fields follow the hints array and must not disturb parsing. The
        // locale key is written en_US, yet it is found by Locale.US.
        String body = "{\"_embedded\":{\"hints\":[{\"id\":\"h1\",\"localizedContent\":{\"en_US\":"
                + "{\"captionText\":\"Alexa, show my photos\",\"descriptionText\":\"Photos\"}}}],"
                + "\"count\":1},\"_links\":{\"self\":{\"href\":\"/v1/hints\"}}}";

        HintResponse response = HintParser.getInstance().parse("r1",
                new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));

        assertEquals("Alexa, show my photos",
                response.getLocaleMaps()[0].getByLocale(Locale.US).getWakeword());
    }

    private static HintRequest request(Locale locale) {
        return new HintRequest.HintRequestBuilder("photos", "screensaver").setLocale(locale).build();
    }

    /**
     * Builds a client from its own collaborators, with a single-thread executor running the fetch
     * off the test thread.
     */
    private static HintClient newClient(Context context) {
        MarketplaceUtils marketplace = MarketplaceUtils.getInstance(context);
        return new HintClient(context, AuthManager.getInstance(context), MetricsLogger.getInstance(),
                marketplace, Executors.newSingleThreadExecutor(), HintServiceConfig.create(marketplace),
                new MetadataEncoder());
    }

    /** The fetch runs on a pool thread and reports on the main looper. */
    private void awaitResult() throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a main-looper idle, about 5 s in all. The idle is
        // what runs the callback posted to the main looper.
        for (int i = 0; i < 500 && hints.get() == null && error.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
