/*
 * Pushes the user's collection selection to the endpoint state service. If the service is
 * available, it creates a client, builds the states with EndpointStateUtil and submits each one
 * with a callback that logs the result and records a metric. The client is then torn down in a
 * finally block. An unavailable service is recorded as a no-op metric. Any exception from client
 * creation, list building, submission or teardown is caught and recorded together with the
 * exception's class name.
 */
package com.amazon.ftv.screensaver.app.endpointstate;

import amazon.speech.simclient.endpointstate.EndpointStateClient;
import amazon.speech.simclient.endpointstate.EndpointStateType;
import amazon.speech.simclient.endpointstate.StateResult;
import amazon.speech.simclient.endpointstate.UpdateType;
import amazon.speech.simclient.endpointstate.callbacks.EndpointStateUpdatedCallback;
import amazon.speech.simclient.endpointstate.model.EndpointState;
import amazon.speech.simclient.endpointstate.model.EndpointStateIdentifier;

import android.content.Context;

import app.account.CollectionsResponse2;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;

import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import java.util.Iterator;
import java.util.List;

/**
 * Wrapper for the EndpointStateClient.
 */
public final class EndpointStateClientWrapper {
    private final Context context;
    private final EndpointStateUtil endpointStateUtil;
    private final MetricRecorder metrics;
    private final Logger2 logger;
    /**
     * All metrics from this class go through this helper, created in the constructor with the
     * "EndpointStateClientWrpr" component name.
     */
    private final ComponentMetrics metricsHelper;

    public EndpointStateClientWrapper(Context context, EndpointStateUtil endpointStateUtil,
                                      MetricRecorder metrics, Logger2 logger) {
        this.context = context;
        this.endpointStateUtil = endpointStateUtil;
        this.metrics = metrics;
        this.logger = logger;
        metricsHelper = new ComponentMetrics("EndpointStateClientWrpr", metrics);
    }

    /**
     * Add or update the endpoint states using an endpoint service client wrapper
     *
     * @param collectionSelection the new collection selection made by the user
     */
    public final void addOrUpdateEndpointState(CollectionsResponse2 collectionSelection) {
        logger.i("EndpointStateClientWrpr", "addOrUpdateEndpointState");
        // This check happens before a client is constructed, so an unavailable service costs one
        // metric and no client setup.
        if (!EndpointStateClient.isEndpointServiceAvailable(context)) {
            logger.i("EndpointStateClientWrpr", "Endpoint service not available. Do not update endpoint state.");
            metricsHelper.record(ScreensaverMetric.NoOpAddOrUpdateEndpointState);
            return;
        }

        try {
            // A new client is created on each call and is not reused.
            EndpointStateClient endpointStateClient = new EndpointStateClient(context);
            try {
                List<EndpointState> endpointStateList = endpointStateUtil.createEndpointStateList(collectionSelection);
                Iterator<EndpointState> it = endpointStateList.iterator();
                while (it.hasNext()) {
                    EndpointState endpointState = it.next();
                    // Each state is submitted as an INTERNAL_CLIENT_UPDATE of type AVS_SETTINGS.
                    // The callback captures this iteration's endpointState, so the logged name
                    // comes from the submitted state and not from the state argument passed to the
                    // callback.
                    endpointStateClient.addOrUpdateEndpointState(endpointState, UpdateType.INTERNAL_CLIENT_UPDATE, EndpointStateType.AVS_SETTINGS,
                            new EndpointStateUpdatedCallback() {
                        @Override
                        public final void onStateUpdatedResult(EndpointState state, StateResult stateResult) {
                            EndpointStateIdentifier endpointStateIdentifier = endpointState.getEndpointStateIdentifier();
                            final String name = endpointStateIdentifier.getName();
                            logger.d("EndpointStateClientWrpr", "onStateUpdatedResult for " + name + ", result: " + stateResult);
                            // A metric is recorded for every result, success or failure, before
                            // the outcome is logged.
                            recordStateResult(stateResult, name);
                            if (StateResult.SUCCESS == stateResult) {
                                logger.d("EndpointStateClientWrpr", "addOrUpdateEndpointState for " + name + " callback SUCCESS");
                            } else {
                                logger.d("EndpointStateClientWrpr", "addOrUpdateEndpointState for " + name + " callback FAIL with result: " + stateResult);
                            }
                        }
                    });
                }
            } finally {
                logger.d("EndpointStateClientWrpr", "Teardown the endpointStateClient");
                // Runs right after the submissions, and also when list creation or a submission
                // throws.
                endpointStateClient.teardown();
            }
        } catch (Exception e) {
            logger.e("EndpointStateClientWrpr", "Error occurred while attempting to update endpoint state", e);
            MetricsEvent event = new MetricsEvent();
            event.addMetric(ScreensaverMetric.AddOrUpdateEndpointStateException, 1);
            // The dimension holds the simple class name, for example "NullPointerException" for a
            // java.lang.NullPointerException.
            event.addDimension("EndpointStateExceptionReason", e.getClass().getSimpleName());
            metricsHelper.record(event);
        }
    }

    /**
     * Records one event with a count of 1, tagged with the StateResult name (for example SUCCESS)
     * and the identifier's name. Each callback invocation therefore adds one data point.
     */
    private final void recordStateResult(StateResult result, String identifierName) {
        MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.ScreensaverAddOrUpdateEndpointState, 1);
        event.addDimension("StateResult", result.name());
        event.addDimension("EndpointStateIdentifierName", identifierName);
        metricsHelper.record(event);
    }
}
