/*
 * Sends Alexa.Screensaver.Photos events through an EventClient and records metrics for each send.
 * sendEvent first checks the profile type, then records a started count and either hands the
 * payload to the client or, when no client exists, records a failure at once. The client's
 * callback logs and records the result, then passes it to the optional listener. Subclasses supply
 * event names and payloads, and metric names combine a base metric with the event name and result
 * status through SuffixedEventName.
 */
package com.amazon.ftv.screensaver.app.events;

import amazon.speech.simclient.event.EventClient;
import amazon.speech.simclient.event.EventMetadata;
import amazon.speech.simclient.event.EventResult;
import amazon.speech.simclient.event.EventStatusCallback;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricsEvent;

public abstract class EventReporter {

    private final ComponentMetrics metrics;
    private final Logger2 logger;
    /**
     * Null when the event service was unavailable at construction, in which case sendEvent fails
     * every send immediately.
     */
    private EventClient eventClient;
    private final ProfileTypeSource config;

    /**
     * Reads the context, logger and metric recorder from ScreensaverApplication's component, so
     * that component must exist before any subclass is built.
     */
    EventReporter(ProfileTypeSource config) {
        this(
            EventClient.isEventServiceAvailable(ScreensaverApplication.getComponent().getContext()) ? new EventClient(ScreensaverApplication.getComponent().getContext()) : null,
            ScreensaverApplication.getComponent().getLogger(),
            new ComponentMetrics("ScreensaverEventHandlerMetrics", ScreensaverApplication.getComponent().getMetricRecorder()),
            config
        );
    }

    /**
     * Records two counts in one event: the bare metric, and the metric suffixed with event name
     * and status. For example, EventHandlerSendEventFailed with ActiveProviderIdReport and
     * INVALID_EVENT yields the base name plus _ActiveProviderIdReport_INVALID_EVENT. Status is
     * null for started, success and no-client failures, so the suffix then stops after the event
     * name.
     */
    private void recordMetrics(MetricName event, String eventName, String status) {
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(createEventName(event, null, null), 1);
        metricsEvent.addMetric(createEventName(event, eventName, status), 1);
        metricsEvent.addDimension("UssEventName", eventName);
        metricsEvent.addDimension("UssEventResult", status);
        metrics.record(metricsEvent);
    }

    void sendEvent(String eventName, String eventPayload, EventResultListener resultListener) {
        // events are not sent for this profile type
        if (config.getProfileType() == 7091) {
            // A skipped send records only the skipped metric, so the started, success and failed
            // counts exclude these sends.
            recordUnsupportedProfile();
            return;
        }
        recordMetrics(ScreensaverMetric.EventHandlerSendEventStarted, eventName, null);
        if (eventClient != null) {
            EventMetadata eventMetadata = new EventMetadata("Alexa.Screensaver.Photos", eventName);
            // The result is logged and recorded before the listener runs, so a throwing listener
            // cannot prevent the metric.
            EventStatusCallback listener = result -> {
                handleSendResult(eventName, eventPayload, result);
                notifyListener(resultListener, result);
            };
            eventClient.sendEvent(eventMetadata, eventPayload, listener);
        } else {
            logger.e("EventHandler", "There is no event client!");
            recordMetrics(ScreensaverMetric.EventHandlerSendEventFailed, eventName, null);
            // Listeners receive null here instead of an EventResult.
            notifyListener(resultListener, null);
        }
    }

    EventReporter(EventClient eventClient, Logger2 logger, ComponentMetrics metrics, ProfileTypeSource config) {
        this.eventClient = eventClient;
        this.logger = logger;
        this.metrics = metrics;
        this.config = config;
    }

    private void handleSendResult(String eventName, String eventPayload, EventResult result) {
        // INVALID_EVENT and UNKNOWN_ERROR log a wtf message that includes the payload and then
        // fall through to the default branch. They therefore also get the error log and the failed
        // metric, with the result name as status.
        switch (result) {
            case SUCCESS:
                logger.i("EventHandler","Succeed to send event.");
                recordMetrics(ScreensaverMetric.EventHandlerSendEventSuccess, eventName, null);
                break;
            case INVALID_EVENT:
            case UNKNOWN_ERROR:
                logger.wtf("EventHandler", "Failed to send event: " + eventName + "\nResult: " + result + "\nPayload: " + eventPayload);
            default:
                logger.e("EventHandler", String.format("Fail to send event with error code - %s.", result.toString()));
                recordMetrics(ScreensaverMetric.EventHandlerSendEventFailed, eventName, result.name());
                break;
        }
    }

    private void notifyListener(EventResultListener resultListener, EventResult result) {
        if (resultListener == null) {
            return;
        }
        // Exceptions from the listener are logged and not rethrown, which keeps them out of the
        // event client's callback.
        try {
            resultListener.onResult(result);
        } catch (Exception e) {
            logger.e("EventHandler", "Error handling result: " + result, e);
        }
    }

    private MetricName createEventName(MetricName event, String eventName, String status) {
        return new SuffixedEventName(event, eventName, status);
    }

    /**
     * Called only from the profile-type check in sendEvent.
     */
    private void recordUnsupportedProfile() {
        ComponentMetrics metrics = this.metrics;
        MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.EventHandlerSendEventSkipped, 1);
        event.addDimension("Reason", "UnsupportedProfileType");
        metrics.record(event);
    }
}
