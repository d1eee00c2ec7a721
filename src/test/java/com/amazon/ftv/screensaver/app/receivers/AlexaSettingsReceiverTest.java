/*
 * Drives voice-assistant settings directives end to end. directive() broadcasts an intent carrying
 * the namespace, the directive name and its JSON payload, runs every job queued under the JobWork
 * shadow, and settles the app, so each assertion sees finished work. The tests then check the
 * selection saved in settings, the screensaver events published on the shared event subject, and
 * the report event sent back to the voice service stub. Together they cover a collection set from
 * a payload, a switch to another provider falling back to the default collection, and a malformed
 * payload leaving everything unchanged.
 */
package com.amazon.ftv.screensaver.app.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazon.speech.service.EventService;
import amazon.speech.service.VoiceServiceInstall;
import amazon.speech.simclient.directive.DirectiveIntent;

import android.content.Intent;

import app.account.Collection2;

import com.amazon.ftv.screensaver.app.AppTestbed;
import com.amazon.ftv.screensaver.app.JobWork;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Voice-assistant settings directives, from the broadcast through the settings job services. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobWork.class)
public class AlexaSettingsReceiverTest {
    private AppTestbed app;
    private SettingsPreferences settings;
    /**
     * Subscribed in setUp before any directive, so it records every event the test causes, in
     * order.
     */
    private TestObserver<ScreensaverEvent> events;

    @Before
    public void setUp() throws Exception {
        app = new AppTestbed();
        settings = app.component.getSettingsPreferences();
        events = app.component.getScreensaverEventSubject().test();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    private void directive(String name, String payload) throws Exception {
        // The action is the namespace followed by the directive name, and the same parts also
        // travel as extras.
        app.broadcast(new Intent("com.amazon.speech.Alexa.Screensaver.Photos." + name)
                .putExtra(DirectiveIntent.EXTRA_NAMESPACE, "Alexa.Screensaver.Photos")
                .putExtra(DirectiveIntent.EXTRA_NAME, name)
                .putExtra(DirectiveIntent.EXTRA_PAYLOAD, payload));
        // Runs the jobs the broadcast queued before settling; without this the directive's work
        // would not have happened when the assertions run.
        JobWork.runAll();
        app.settle();
    }

    @Test
    public void providerCollectionsDirectiveSavesTheAlbumAndTellsTheScreensaver() throws Exception {
        // Installed before the directive is sent, so the service stub captures the report that
        // follows it.
        EventService voiceService = VoiceServiceInstall.install(RuntimeEnvironment.getApplication());
        String payload = "{\"providerCollections\":[{\"providerId\":\"AMAZON_PHOTOS\",\"collectionIds\":[\"album-summer\"]}]}";
        directive("SetProviderCollections", payload);

        // The payload names "album-summer", and the stored collection comes out as id "summer",
        // name "Summer", type ALBUM, so the prefix decides the type and is removed from the id.
        Collection2 selected = settings.getSelectedCollection().getCollections().get(0);
        assertEquals("summer", selected.getId());
        assertEquals("Summer", selected.getName());
        assertEquals(Collection2.CollectionType.ALBUM, selected.getType());
        // assertValue requires exactly one event, the collection change.
        events.assertValue(ScreensaverEvent.USS_COLLECTION_CHANGE);
        // The report echoes the directive's payload unchanged under the report event's name.
        assertEquals("[Alexa.Screensaver.Photos.ProviderCollectionsReport " + payload + "]", voiceService.getEvents().toString());
    }

    @Test
    public void activeProviderOtherThanPhotosFallsBackToTheDefaultCollection() throws Exception {
        directive("SetProviderCollections",
                "{\"providerCollections\":[{\"providerId\":\"AMAZON_PHOTOS\",\"collectionIds\":[\"group-family\"]}]}");
        // Switching the active provider to the factory images after picking a group must revert to
        // the default collection and publish a provider change after the collection change.
        directive("SetActiveProviderId", "{\"activeProviderId\":\"FACTORY_IMAGES\"}");

        assertTrue(settings.isAmazonOrManufacturerCollection());
        events.assertValues(ScreensaverEvent.USS_COLLECTION_CHANGE, ScreensaverEvent.USS_PROVIDER_CHANGE);
    }

    @Test
    public void photosProviderKeepsTheSelectionAndAnUnparsablePayloadChangesNothing() throws Exception {
        directive("SetProviderCollections",
                "{\"providerCollections\":[{\"providerId\":\"AMAZON_PHOTOS\",\"collectionIds\":[\"album-summer\"]}]}");
        // Setting the active provider to the one already in use publishes nothing, since only one
        // event is expected in the end.
        directive("SetActiveProviderId", "{\"activeProviderId\":\"AMAZON_PHOTOS\"}");
        // A payload that is not JSON must neither throw out of the job nor change the selection or
        // publish an event.
        directive("SetProviderCollections", "not json");

        assertEquals("summer", settings.getSelectedCollection().getCollections().get(0).getId());
        events.assertValue(ScreensaverEvent.USS_COLLECTION_CHANGE);
    }
}
