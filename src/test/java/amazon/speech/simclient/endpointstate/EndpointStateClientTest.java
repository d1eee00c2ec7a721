package amazon.speech.simclient.endpointstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import amazon.speech.service.VoiceServiceInstall;
import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.endpointstate.callbacks.EndpointStateChangedCallback;
import amazon.speech.simclient.endpointstate.model.EndpointState;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;
import amazon.speech.simclient.endpointstate.model.EndpointStatePayload;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The endpoint state client against the stand-in voice service, bound as Android binds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EndpointStateClientTest {
    private static final EndpointStateIdentifier COLLECTION = new EndpointStateIdentifier("Alexa.Screensaver", "collection");

    private final Application context = RuntimeEnvironment.getApplication();

    private void installVoiceService() {
        VoiceServiceInstall.install(context);
    }

    @Test
    public void reportsAStateAndReadsItBack() {
        assertFalse(EndpointStateClient.isEndpointServiceAvailable(context));
        installVoiceService();
        assertTrue(EndpointStateClient.isEndpointServiceAvailable(context));
        EndpointStateClient client = new EndpointStateClient(context);
        AtomicReference<StateResult> updated = new AtomicReference<>();
        AtomicReference<String> read = new AtomicReference<>();

        client.addOrUpdateEndpointState(new EndpointState(COLLECTION, new EndpointStatePayload("album-1")),
                UpdateType.INTERNAL_CLIENT_UPDATE, EndpointStateType.AVS_SETTINGS, (state, result) -> updated.set(result));
        client.getEndpointState(COLLECTION, EndpointStateType.AVS_SETTINGS,
                (identifier, payload, result) -> read.set(result + ":" + payload.getPayload()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(StateResult.SUCCESS, updated.get());
        assertEquals("SUCCESS:album-1", read.get());
    }

    @Test
    public void handlerServiceSendsTheReportedStatesOnAFetch() {
        installVoiceService();
        HandlerService handler = Robolectric.setupService(HandlerService.class);
        Intent fetch = new Intent("amazon.speech.simclient.endpointstate.FETCH_STATE_IDENTIFIERS")
                .putParcelableArrayListExtra("fetch_states_identifiers", new ArrayList<>(Collections.singletonList(COLLECTION)));

        handler.onHandleWork(fetch);
        shadowOf(Looper.getMainLooper()).idle();

        AtomicReference<List<EndpointState>> all = new AtomicReference<>();
        new EndpointStateClient(context).getAllEndpointStates(EndpointStateType.AVS_SETTINGS, (states, result) -> all.set(states));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, all.get().size());
        assertEquals("reported:collection", all.get().get(0).getEndpointStatePayload().getPayload());
    }

    /** An app's handler service whose reporter answers each identifier with its name. */
    public static class HandlerService extends EndpointStateClientHandlerService {
        @Override
        public IEndpointStateReporter getEndpointStateReporter() {
            return new IEndpointStateReporter() {
                @Override
                public Map<EndpointStateIdentifier, EndpointStatePayload> fetchCurrentStates(List<EndpointStateIdentifier> identifiers) {
                    return Collections.singletonMap(identifiers.get(0), new EndpointStatePayload("reported:" + identifiers.get(0).getName()));
                }

                @Override
                public void changeEndpointState(Directive directive, EndpointStateChangedCallback callback) {
                }
            };
        }
    }
}
