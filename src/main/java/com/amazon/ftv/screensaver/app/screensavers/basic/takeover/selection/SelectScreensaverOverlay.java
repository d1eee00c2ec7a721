/*
 * Records customer metrics around the base ToastTakeover show, launch and dismiss behavior for
 * selection-style takeovers. A retarget flag fixed at construction picks both the metric and the
 * Campaign: retarget events use the overlay display, affirm-click and dismiss-click metrics under
 * 90DayRetarget, while the others use the onboarding-view or select metric. getMetricName turns
 * the takeover name and the affirm or dismiss case into the NamedResource dimension for launch and
 * dismiss events, whereas display events use the raw takeover name.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover.selection;

import com.amazon.ftv.screensaver.app.basic.ToastTakeover;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.metrics2.MetricsEvent;
import app.metrics2.NamedResource;
import app.metrics2.RecordingType;

public class SelectScreensaverOverlay extends ToastTakeover {

    private final boolean retarget;

    public SelectScreensaverOverlay(boolean retarget, String resourceHolderName) {
        super(resourceHolderName);
        this.retarget = retarget;
    }

    @Override
    public void onBeforeLaunch() {

        MetricsEvent event = new MetricsEvent();
        event.addMetric(retarget ? ScreensaverMetric.ScreensaverOverlayAffirmClick : ScreensaverMetric.ScreensaverSelect, 1);
        // Non-retarget launches are tagged YourPhotos while non-retarget dismissals use
        // AmazonCollection, so the two land under different campaigns.
        event.addDimension("Campaign", retarget ? "90DayRetarget" : "YourPhotos");
        event.setTagName("SelectScreensaver");
        // For example, a takeover named DefaultTakeover is recorded here as DefaultTakeoverAffirm.
        event.addDimension(new NamedResource(getMetricName(getTakeoverName(), true)));
        getMetricsRecorder().record(event, RecordingType.CUSTOMER);
    }

    @Override
    public void dismiss() {

        MetricsEvent event = new MetricsEvent();
        event.addMetric(retarget ? ScreensaverMetric.ScreensaverOverlayDismClick : ScreensaverMetric.ScreensaverSelect, 1);
        event.addDimension("Campaign", retarget ? "90DayRetarget" :"AmazonCollection");
        event.setTagName("SelectScreensaver");
        // For example, a takeover named SideOverlayPrimeTakeover is recorded here as
        // SideOverlayPrimeTakeoverDismiss.
        event.addDimension(new NamedResource(getMetricName(getTakeoverName(), false)));
        getMetricsRecorder().record(event, RecordingType.CUSTOMER);

        super.dismiss();
    }

    @Override
    public void show() {

        // Records only at display index 0, and the non-retarget display event carries no Campaign
        // dimension at all.
        if (getDisplayIndex() == 0) {
            MetricsEvent event = new MetricsEvent();
            event.addMetric(retarget ? ScreensaverMetric.ScreensaverOverlayDisplay : ScreensaverMetric.ScreensaverOnboardingView, 1);
            if(retarget) {
                event.addDimension("Campaign", "90DayRetarget");
            }
            event.setTagName("SelectScreensaver");
            event.addDimension(new NamedResource(getTakeoverName()));
            getMetricsRecorder().record(event, RecordingType.CUSTOMER);
        }

        super.show();
    }

    /**
     * Maps each of the four known takeover names to its Affirm or Dismiss variant; any other name,
     * such as SetupDailyMemoriesTakeover, falls to Unknown. A null name throws
     * NullPointerException from the string switch.
     */
    private String getMetricName(String providerClassName, boolean isAffirm) {
        String className;
        switch (providerClassName) {
            default:
                className= "Unknown";
                break;
            case "PersonalizationToast":
                className= (isAffirm?"PersonalizationToastAffirm":"PersonalizationToastDismiss");
                break;
            case "DefaultTakeover":
                className= (isAffirm?"DefaultTakeoverAffirm":"DefaultTakeoverDismiss");
                break;
            case "SideOverlayPrimeTakeover":
                className= (isAffirm?"SideOverlayPrimeTakeoverAffirm":"SideOverlayPrimeTakeoverDismiss");
                break;
            case "UnsupportedCollectionTakeover":
                className= (isAffirm?"UnsupportedCollectionTakeoverAffirm":"UnsupportedCollectionTakeoverDismiss");
                break;
        }
        return className;
    }
}
