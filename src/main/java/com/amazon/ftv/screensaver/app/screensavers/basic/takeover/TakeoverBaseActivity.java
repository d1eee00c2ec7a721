/*
 * Base for the onboarding screens. On every start it updates the step progress indicator from the
 * subclass's step and records a view metric. On back press it records a back metric before the
 * default handling runs. Subclasses supply the current step and the page name, and both metrics
 * carry that page name.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.AccountFeatures;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

public abstract class TakeoverBaseActivity extends AppCompatActivity
{
    private final Logger2 logger;
    private final ComponentMetrics metrics;

    public TakeoverBaseActivity()
    {
        // Both fields come from the application component during construction, so the component
        // must be ready before any subclass activity is instantiated.
        logger = ScreensaverApplication.getComponent().getLogger();
        metrics = new ComponentMetrics("Takeover", ScreensaverApplication.getComponent().getMetricRecorder());
    }

    protected abstract TakeoverStep getCurrentStep();

    protected abstract String getPageName();

    private void refreshProgress()
    {
        final TakeoverStep step = getCurrentStep();
        // A null step leaves the indicator untouched; so does a layout with no stepProgressView.
        if (step != null)
        {
            final AccountFeatures config = ScreensaverApplication.getComponent().getAccountFeatures();
            // The groups feature flag defaults to false when it is not configured.
            final boolean isGroupsEnabled = config.isFeatureEnabled("groups", "enabled", false);

            final StepProgressView progress = findViewById(R.id.stepProgressView);
            if (progress != null)
                progress.setProgress(step.getProgress(isGroupsEnabled));
        }
    }

    public Logger2 getLogger2()
    {
        return logger;
    }

    public ComponentMetrics getMetrics()
    {
        return metrics;
    }

    @Override
    public void onBackPressed()
    {
        final MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.ScreensaverOnboardingBack, 1);
        event.setPageName(getPageName());
        metrics.record(event, RecordingType.CUSTOMER);
        // The metric is recorded before super, which may finish the activity.
        super.onBackPressed();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // This runs after super.onStart, by which point the content view set in onCreate exists
        // for findViewById.
        refreshProgress();
        metrics.record(createViewEvent(), RecordingType.CUSTOMER);
    }

    /**
     * Subclasses may override this to enrich the event; by default it counts one view tagged with
     * the page name.
     */
    protected MetricsEvent createViewEvent()
    {
        final MetricsEvent event = new MetricsEvent();
        event.addMetric(ScreensaverMetric.ScreensaverOnboardingView, 1);
        event.setPageName(getPageName());
        return event;
    }
}
