/*
 * Records one named campaign event for this device with the backend and returns whether it was
 * accepted. Each call takes its dependencies from the application component, logs the start, and
 * counts an attempt. It then counts either success or failure. The request blocks the calling
 * thread until the service answers, so the method belongs off the main thread. On success it also
 * records a customer metric named after the event itself.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import com.amazon.clouddrive.cdasdk.dps.event.RecordEventRequest;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.account.ClientInfo2;
import app.account.DeviceInfo;
import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;
import app.metrics2.StringMetricName;

import retrofit2.HttpException;

public final class IncentiveRegistrar
{
    /**
     * Each registration reports a count of one occurrence of the event.
     */
    private static final Integer defaultCount = 1;

    public static boolean registerCampaign(final String eventName)
    {
        final AppComponent component = ScreensaverApplication.getComponent();
        final DeviceInfo deviceInfo = component.getDeviceInfo();
        final ClientInfo2 clientInfo = component.getBackend();
        final ComponentMetrics metrics = new ComponentMetrics("ScreensaverIncentiveMetrics", component.getMetricRecorder());
        final Logger2 logger = component.getLogger();

        logger.i("IncentiveRegister", "Campaign registration started.");
        metrics.record(ScreensaverMetric.RecordIncentiveEventAttempted);

        final RecordEventRequest r = new RecordEventRequest();
        r.setCount(defaultCount);
        r.setEventName(eventName);
        // The device serial and the app version identify the sender in the request.
        r.setDeviceIdentifier(deviceInfo.getSerialName());
        r.setSoftwareVersion(clientInfo.getAppVersion());

        try
        {
            component.getCdClient().getDPSCalls().getEventCalls().recordEvent(r).blockingGet();
        }
        catch (HttpException e)
        {
            logger.e("IncentiveRegister", "Failed to register campaign code: " + e.code());
            metrics.record(ScreensaverMetric.RecordIncentiveEventFailed);
            metrics.record(ScreensaverMetric.RecordIncentiveEventFailed.withIndex(e.code()));
            return false;
        }
        catch (Throwable e)
        {
            logger.e("IncentiveRegister", "Failed to register campaign", e);
            metrics.record(ScreensaverMetric.RecordIncentiveEventFailed);
            metrics.record(ScreensaverMetric.RecordIncentiveEventFailed.withError(e));
            return false;
        }

        metrics.record(ScreensaverMetric.RecordIncentiveEventSucceeded);

        final MetricsEvent event = new MetricsEvent();
        // The metric name is the campaign event name itself, so each campaign gets its own
        // counter.
        event.addMetric(new StringMetricName(eventName), 1);
        metrics.record(event, RecordingType.CUSTOMER);

        return true;
    }

}
