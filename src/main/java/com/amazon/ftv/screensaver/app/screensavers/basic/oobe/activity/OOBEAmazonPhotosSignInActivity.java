/*
 * Shows a single Done button. When it is pressed, the screen records how long it was shown,
 * launches the restore intent built from the incoming "restoreAction" extra, and finishes the
 * activities that share this task's affinity. The timestamp is taken at construction, and the
 * extra is read in onCreate before the handler is installed, so both are in place when the click
 * handler reads them.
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

public final class OOBEAmazonPhotosSignInActivity extends OobeActivity {
    private final AppComponent appComponent = ScreensaverApplication.getComponent();
    private final String screenName = "APSignIn";
    private final DeviceEnvironment systemUtil = appComponent.getSystemUtil();
    /**
     * The metrics component is named from the runtime class's simple name, which is evaluated
     * during construction.
     */
    private final ComponentMetrics metrics = new ComponentMetrics(getClass().getSimpleName(),
            appComponent.getMetricRecorder());
    private Button doneButton;
    private String restoreAction;
    /**
     * Set at construction and never updated, so the duration spans from instantiation to the
     * click, including any time in the background.
     */
    private long startTime = systemUtil.elapsedRealtime();

    /**
     * Finds and focuses the Done button and installs its handler; no event is sent here, and
     * nothing happens if the layout lacks the button.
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
                    event.addMetric(ScreensaverMetric.OOBEAPSignInPositiveButtonClick, duration);
                    metrics.record(event);

                    // A null restoreAction, from an intent without that extra, is passed through
                    // unchanged.
                    startActivity(ScreensaverIntents.Companion.createRestoreIntent(restoreAction, true));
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
        setContentView(R.layout.activity_oobe_amazon_photos_signin);

        restoreAction = getIntent().getStringExtra("restoreAction");
        sendViewEvent();
    }
}
