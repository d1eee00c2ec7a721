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

import n.i_2;

/**
 * Records one occurrence of the named campaign event for this device and app version. Returns true
 * only when the call completes without throwing.
 */
public final class IncentiveRegistrar
{
    private static final Integer defaultCount = 1;

    public static boolean registerCampaign(final String eventName)
    {
        final AppComponent component = ScreensaverApplication.getComponent();
        final DeviceInfo deviceInfo = component.getUiThread();
        final ClientInfo2 clientInfo = component.getBackend();
        final ComponentMetrics metrics = new ComponentMetrics("ScreensaverIncentiveMetrics", component.getTokenStore());
        final Logger2 logger = component.getLogger();

        logger.i("IncentiveRegister", "Campaign registration started.");
        metrics.recordSimpleEvent(ScreensaverMetric.RecordIncentiveEventAttempted);

        final RecordEventRequest r = new RecordEventRequest();
        r.setCount(defaultCount);
        r.setEventName(eventName);
        r.setDeviceIdentifier(deviceInfo.getSerialName());
        r.setSoftwareVersion(clientInfo.getAppVersion());

        try
        {
            component.getCdClient().getDPSCalls().getEventCalls().recordEvent(r).a();
        }
        catch (i_2 e)
        {
            logger.e("IncentiveRegister", "Failed to register campaign code: " + e.a());
            metrics.recordSimpleEvent(ScreensaverMetric.RecordIncentiveEventFailed);
            metrics.recordSimpleEvent(ScreensaverMetric.RecordIncentiveEventFailed.withErrorCode(e.a()));
            return false;
        }
        catch (Throwable e)
        {
            logger.e("IncentiveRegister", "Failed to register campaign", e);
            metrics.recordSimpleEvent(ScreensaverMetric.RecordIncentiveEventFailed);
            metrics.recordSimpleEvent(ScreensaverMetric.RecordIncentiveEventFailed.withException(e));
            return false;
        }

        // Besides the shared success counter, a counter named after eventName is recorded, so each
        // campaign gets its own metric.
        metrics.recordSimpleEvent(ScreensaverMetric.RecordIncentiveEventSucceeded);

        final MetricsEvent event = new MetricsEvent();
        event.addCounter(new StringMetricName(eventName), 1);
        metrics.recordEvent(event, RecordingType.CUSTOMER);

        return true;
    }

}
