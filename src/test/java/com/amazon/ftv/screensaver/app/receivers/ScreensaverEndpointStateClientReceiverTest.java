/*
 * Checks that the voice service's request for state identifiers is answered from the stored
 * selection. setUp installs the voice service stub and allocates the device to treatment T1 of the
 * cloud-settings experiment. The test saves an album, broadcasts the two identifiers, runs the
 * queued jobs and settles, then reads every settings endpoint state back through
 * EndpointStateClient into a map from identifier name to JSON payload.
 */
package com.amazon.ftv.screensaver.app.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import amazon.speech.service.VoiceServiceInstall;
import amazon.speech.simclient.endpointstate.EndpointStateClient;
import amazon.speech.simclient.endpointstate.EndpointStateType;
import amazon.speech.simclient.endpointstate.model.EndpointState;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;

import android.app.Application;
import android.content.Intent;

import app.account.Collection2;
import app.device.core.raltetra.RaltetraManager;

import com.amazon.ftv.screensaver.app.AppTestbed;
import com.amazon.ftv.screensaver.app.JobWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

/** The voice service's endpoint state queries, answered from the stored selection. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobWork.class)
public class ScreensaverEndpointStateClientReceiverTest {
    /**
     * The application context, shared by the stub install and the client that reads the states
     * back.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private AppTestbed app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestbed();
        VoiceServiceInstall.install(context);
        // The allocation is made before any broadcast, so the receiver sees the device in the
        // treatment.
        app.allocate(RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_USS_234418, "T1");
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void fetchStateIdentifiersAnswersWithTheActiveProviderAndCollections() throws Exception {
        app.component.getSettingsPreferences().saveCollectionSelection(
                app.selection("summer", "Summer", Collection2.CollectionType.ALBUM), false);

        // The identifiers travel as a parcelable ArrayList extra, one per state asked for.
        app.broadcast(new Intent("amazon.speech.simclient.endpointstate.FETCH_STATE_IDENTIFIERS")
                .putParcelableArrayListExtra("fetch_states_identifiers", new ArrayList<>(Arrays.asList(
                        new EndpointStateIdentifier("Alexa.Screensaver.Photos", "ActiveProviderId"),
                        new EndpointStateIdentifier("Alexa.Screensaver.Photos", "ProviderCollections")))));
        JobWork.runAll();
        app.settle();

        // The callback is a lambda, so its map is carried out through an AtomicReference; it is
        // read only after settle.
        AtomicReference<Map<String, String>> reported = new AtomicReference<>();
        new EndpointStateClient(context).getAllEndpointStates(EndpointStateType.AVS_SETTINGS, (states, result) -> {
            // A TreeMap keyed by identifier name, so lookups do not depend on the order the states
            // are reported in.
            Map<String, String> payloads = new TreeMap<>();
            for (EndpointState state : states) {
                payloads.put(state.getEndpointStateIdentifier().getName(), state.getEndpointStatePayload().getPayload());
            }
            reported.set(payloads);
        });
        app.settle();
        // If the callback never ran, reported.get() is null and the test fails here.
        assertEquals("{\"activeProviderId\":\"AMAZON_PHOTOS\"}", reported.get().get("ActiveProviderId"));
        // The stored id "summer" is reported as "album-summer", the reverse of how a directive's
        // id is turned into the stored one.
        assertEquals("{\"providerCollections\":[{\"providerId\":\"AMAZON_PHOTOS\",\"collectionIds\":[\"album-summer\"]}]}",
                reported.get().get("ProviderCollections"));
    }
}
