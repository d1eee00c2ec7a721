/*
 * Shows a single-button screen; when Done is pressed it records how long the screen was shown,
 * launches the restore intent built from the incoming "restoreAction" extra, and closes the task's
 * activities. onCreate sets the layout, reads the extra into a field, then wires the button. The
 * click handler reads that field and the start timestamp taken at construction, so both are set
 * before any click can happen.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.photos.ScreensaverIntents;
import com.amazon.ftv.screensaver.app.oobe.OobeActivity;

import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;

public final class OOBEAlexaMobileAppInstructionsDetailActivity extends OobeActivity {
    /**
     * Field initializers run at construction, before onCreate, so the app component, system util
     * and metric recorder must already be available when the activity is instantiated.
     */
    private final AppComponent appComponent = ScreensaverApplication.getComponent();
    private final String screenName = "AMPNoNotice";
    private String restoreAction;
    private final DeviceEnvironment systemUtil = appComponent.getSystemUtil();
    private final ComponentMetrics metrics = new ComponentMetrics("OOBEAmazonPhotosSignInActivity",
            appComponent.getMetricRecorder());
    private Button doneButton;
    /**
     * Captured once per instance at construction, not on each resume, so the recorded duration
     * includes any time the screen spent in the background.
     */
    private final long startTime = systemUtil.elapsedRealtime();

    /**
     * Sends no event itself: it looks up the Done button, gives it focus and installs the click
     * handler, and does nothing if the layout lacks the button.
     */
    private void sendViewEvent() {
        this.doneButton = (Button) findViewById(R.id.done_button);
        if (doneButton != null) {
            doneButton.requestFocus();
        }
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendClickEvent("Done");
                    // Time spent on this screen before the button was pressed
                    long duration = systemUtil.elapsedRealtime() - startTime;
                    MetricsEvent event = new MetricsEvent();
                    event.addMetric(ScreensaverMetric.OOBEAMPInstructionsPositiveButtonClick, duration);
                    metrics.record(event);

                    // restoreAction may be null when the launching intent had no such extra; it is
                    // passed on unchanged.
                    startActivity(ScreensaverIntents.Companion.createRestoreIntent(restoreAction, true));
                    // Finishes this activity and those below it in the task that share its
                    // affinity, so back navigation cannot return to them.
                    finishAffinity();
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return screenName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oobe_alexa_app_send_again);

        restoreAction = getIntent().getStringExtra("restoreAction");
        sendViewEvent();
    }
}
