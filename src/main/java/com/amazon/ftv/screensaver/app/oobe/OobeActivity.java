package com.amazon.ftv.screensaver.app.oobe;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

/**
 * Base of the first-run screens. Each screen is counted once when it is created, and each click
 * and back press is counted under the screen's page name.
 */
public abstract class OobeActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    private final ComponentMetrics metricsHelper =
            new ComponentMetrics("OOBE", ScreensaverApplication.getComponent().getMetricRecorder());
    /**
     * The set-up flow's restore action. A subclass sets it before super.onCreate to have it on the
     * view event; otherwise it is read from the launching intent.
     */
    private String restoreAction;

    public abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (restoreAction == null) {
            restoreAction = getIntent().getStringExtra("restoreAction");
        }
        final MetricsEvent event = createEvent(ScreensaverMetric.ScreensaverOOBEView);
        if (restoreAction != null) {
            event.addDimension("restoreAction", restoreAction);
        }
        metricsHelper.record(event, RecordingType.CUSTOMER);
    }

    @Override
    public void onBackPressed() {
        sendBackEvent("Back");
        super.onBackPressed();
    }

    public void setRestoreAction(String restoreAction) {
        this.restoreAction = restoreAction;
    }

    public ComponentMetrics getMetricsHelper() {
        return metricsHelper;
    }

    /**
     * Counts a click, labelled with the button's name.
     */
    public void sendClickEvent(String buttonName) {
        metricsHelper.record(createEvent(ScreensaverMetric.ScreensaverOOBEClick).setTagName(buttonName),
                RecordingType.CUSTOMER);
    }

    /**
     * Counts a back press, labelled with its kind.
     */
    public void sendBackEvent(String eventType) {
        metricsHelper.record(createEvent(ScreensaverMetric.ScreensaverOOBEBack).setTagName(eventType),
                RecordingType.CUSTOMER);
    }

    private MetricsEvent createEvent(MetricName metricName) {
        return new MetricsEvent().addMetric(metricName, 1).setPageName(getPageName());
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The extras that hand the restore action on to the next screen.
         */
        public final Bundle sendClickEvent(String restoreAction) {
            Bundle bundle = new Bundle();
            bundle.putString("restoreAction", restoreAction);
            return bundle;
        }
    }
}
