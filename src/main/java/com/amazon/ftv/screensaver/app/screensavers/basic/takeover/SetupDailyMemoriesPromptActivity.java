/*
 * Shows the daily memories setup prompt as the add-photos step of the takeover and times how long
 * the viewer stays before pressing Next. The timer starts on each resume and stops on the Next
 * click, which then closes the takeover's activities with finishAffinity.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.os.Bundle;
import android.view.View;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.metrics2.MetricTimer;

public class SetupDailyMemoriesPromptActivity extends TakeoverBaseActivity {
    private View nextButton;
    private MetricTimer promptTracker;

    @Override
    protected TakeoverStep getCurrentStep() {
        return TakeoverStep.ADD_PHOTOS;
    }

    @Override
    protected String getPageName() {
        return "AddPhotosPrompt";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setup_daily_memories);

        // The timer reports under ScreensaverOnboardingNext, tagged with the DAILY_MEMORIES name.
        promptTracker =
                new MetricTimer(
                    ScreensaverApplication.getComponent().getMetricRecorder(),
                    ScreensaverApplication.getComponent().getSystemUtil(),
                    "Takeover",
                    getPageName(),
                    ScreensaverMetric.ScreensaverOnboardingNext,
                    CollectionType.DAILY_MEMORIES.name(),
                    true);

        nextButton = findViewById(R.id.next_button);

        nextButton.setOnClickListener(
                view -> {
                    // The timer is stopped before the activities close so the elapsed time is
                    // recorded.
                    promptTracker.stop();
                    finishAffinity();
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        promptTracker.start();
    }
}
