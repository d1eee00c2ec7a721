/*
 * Background job service that an app subclasses to answer the endpoint state service: the subclass
 * supplies an IEndpointStateReporter, and this class routes intents to it. A fetch-identifiers
 * intent asks the reporter for its current states and pushes each one to the service through an
 * EndpointStateClient as an INTERNAL_CLIENT_UPDATE. An intent whose action has the directive
 * prefix is turned into a Directive and passed to the reporter, together with a callback that
 * sends a DIRECTIVE_ACKNOWLEDGE update; the worker thread waits up to ten seconds for that
 * acknowledgement. The client is created in onCreate and torn down in onDestroy, and the callback
 * checks it for null because the acknowledgement may arrive later.
 */
package amazon.speech.simclient.endpointstate;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.DirectiveIntent;
import amazon.speech.simclient.endpointstate.callbacks.EndpointStateChangedCallback;
import amazon.speech.simclient.endpointstate.model.EndpointState;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;
import amazon.speech.simclient.endpointstate.model.EndpointStatePayload;
import amazon.speech.simclient.endpointstate.util.log.ELog;
import amazon.speech.simclient.endpointstate.util.log.LogTag;
import amazon.speech.simclient.endpointstate.utils.EndpointStateTypeExtractor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

abstract public class EndpointStateClientHandlerService extends JobIntentService {

    /**
     * Default job id for the three-argument enqueueWork; JobIntentService expects all work for one
     * component to use the same id, so callers of the four-argument overload must keep theirs
     * consistent.
     */
    private static final Integer JOB_ID = 9999;

    /**
     * Any action beginning with this prefix is handled as a directive; the fetch action is tested
     * first and does not start with it.
     */
    private static final String DIRECTIVE_ACTION_PREFIX = "com.amazon.speech.";

    /**
     * Upper bound, in seconds, on how long onHandleWork blocks waiting for the app to acknowledge
     * a directive.
     */
    public static final long CLIENT_ACKNOWLEDGMENT_TIMEOUT_IN_SECONDS = 10L;

    /**
     * Assigned in onCreate and set to null in onDestroy; both the acknowledgement callback and
     * sendStateValues use it.
     */
    private EndpointStateClient mEndpointStateClient;

    public static void enqueueWork ( final Context context, final Intent intent, final ComponentName component ) {
        enqueueWork( context, intent, component, JOB_ID );
    }
    public static void enqueueWork ( final Context context, final Intent intent, final ComponentName component, final Integer jobId ) {
        JobIntentService.enqueueWork(context, component, jobId, intent);
    }

    private static final String TAG = LogTag.forClass(EndpointStateClientHandlerService.class);

    public abstract IEndpointStateReporter getEndpointStateReporter();

    /**
     * Android creates services through the no-argument constructor.
     */
    public EndpointStateClientHandlerService() {
        this(null);
    }

    /**
     * Any client passed here is replaced by the one created in onCreate.
     */
    public EndpointStateClientHandlerService(final EndpointStateClient endpointStateClient) {
        mEndpointStateClient = endpointStateClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEndpointStateClient = new EndpointStateClient(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEndpointStateClient != null) {
            ELog.i(TAG, "Tearing down EndpointState Client connection");
            // Setting the field to null after teardown makes a late acknowledgement log an error
            // instead of calling the closed client.
            mEndpointStateClient.teardown();
            mEndpointStateClient = null;
        }
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        final IEndpointStateReporter endpointStateReporter = getEndpointStateReporter();

        // Without a reporter there is nothing to fetch from or to deliver directives to, so the
        // work item is dropped.
        if (endpointStateReporter == null) {
            return;
        }

        final String intentAction = intent.getAction();
        ELog.i(TAG, "Received intent with action " + intentAction);

        if (intentAction == null) {
            return;
        }

        if ("amazon.speech.simclient.endpointstate.FETCH_STATE_IDENTIFIERS".equals(intentAction)) {
            final ArrayList<EndpointStateIdentifier> endpointStateIdentifiers =
                    intent.getParcelableArrayListExtra("fetch_states_identifiers");
            // The reporter is asked only about the identifiers listed in the intent's extra; the
            // map it returns is sent back by sendStateValues.
            final Map<EndpointStateIdentifier, EndpointStatePayload> currentStatesMap = endpointStateReporter.fetchCurrentStates(endpointStateIdentifiers);
            sendStateValues(getApplicationContext(), currentStatesMap);
        } else if (intentAction.startsWith(DIRECTIVE_ACTION_PREFIX)) {
            final Directive directive = DirectiveIntent.fromIntent(intent);
            final EndpointStateType endpointStateType =
                    new EndpointStateTypeExtractor(getApplicationContext()).
                            getEndpointStateType(directive, getPackageName());
            // The latch keeps onHandleWork, which runs on JobIntentService's worker thread, from
            // returning until the app acknowledges or the timeout passes; the result of await is
            // not checked, so a timeout simply ends the work item.
            final CountDownLatch isDirectiveCallbackReceivedLatch = new CountDownLatch(1);
            endpointStateReporter.changeEndpointState(directive,
                    createCallback(endpointStateType,
                            isDirectiveCallbackReceivedLatch));

            try {
                isDirectiveCallbackReceivedLatch.await(CLIENT_ACKNOWLEDGMENT_TIMEOUT_IN_SECONDS,
                        TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                ELog.w(TAG, "Client didn't respond for the acknowledgement callback");
            }

        } else {
            ELog.w(TAG, "Invalid intent Action " + intentAction);
        }
    }

    private EndpointStateChangedCallback createCallback(final EndpointStateType endpointStateType,
                                                        final CountDownLatch isDirectiveCallbackReceivedLatch) {
        return new EndpointStateChangedCallback() {
            @Override
            public void onStateUpdatedResult(final EndpointState endpointState) {
                ELog.i(TAG, "Acknowledgement Received from the Client Application, Sending the acknowledgement to Server");
                // countDown happens only after the acknowledgement has been sent, so once the
                // client is gone the worker waits out the full timeout.
                if (null != mEndpointStateClient) {
                    mEndpointStateClient.addOrUpdateEndpointState(endpointState,
                            UpdateType.DIRECTIVE_ACKNOWLEDGE, endpointStateType, null);
                    isDirectiveCallbackReceivedLatch.countDown();
                }
                else {
                    ELog.e(TAG, "Endpoint state client is unbound already; Cannot send acknowledgement");
                }
            }
        };
    }

    private void sendStateValues(final Context context,
                                 final Map<EndpointStateIdentifier, EndpointStatePayload> endpointStateObjects) {
        // A null or empty map from the reporter sends nothing.
        if (endpointStateObjects == null || endpointStateObjects.size() == 0) {
            ELog.w(TAG, "cannot report status to the service. Client's current states are empty");
            return;
        }

        for (final Map.Entry<EndpointStateIdentifier, EndpointStatePayload> endpointStateObject :
                endpointStateObjects.entrySet()) {
            final EndpointStateIdentifier endpointStateIdentifier = endpointStateObject.getKey();
            final String appPackageName = context.getApplicationContext().getPackageName();
            // The state type is resolved separately for each identifier, so one fetch can report
            // states of different types.
            final EndpointStateType endpointStateType =
                    new EndpointStateTypeExtractor(getApplicationContext())
                            .getEndpointStateType(endpointStateIdentifier,
                                    appPackageName);
            final EndpointStatePayload endpointStatePayload = endpointStateObject.getValue();
            final EndpointState endpointState =
                    new EndpointState(endpointStateIdentifier,
                            endpointStatePayload);
            // No callback is given, so the result of each update is dropped.
            mEndpointStateClient.addOrUpdateEndpointState(endpointState,
                    UpdateType.INTERNAL_CLIENT_UPDATE, endpointStateType, null);
        }
    }
}
