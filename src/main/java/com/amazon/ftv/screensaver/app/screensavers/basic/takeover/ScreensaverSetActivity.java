/*
 * Shows the confirmation page after a screensaver collection is set. It has a Done button, and for
 * daily memories under an experiment treatment it also shows a settings button and different
 * header text. onCreate reads the collection type name from the intent and asks refreshProgress
 * whether the treatment applies. It passes that flag to setUpDoneButton and
 * updateHeaderForDailyMemories, then records a takeover response. Both buttons close the
 * takeover's activities with finishAffinity, and in the treatment each one logs an affirm metric
 * whose page name shows which button was chosen.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.settings.ScreensaverActivity;

import app.device.core.raltetra.RaltetraManager;
import app.metrics2.MetricsEvent;
import app.metrics2.NamedResource;
import app.metrics2.RecordingType;

public class ScreensaverSetActivity extends TakeoverBaseActivity {

    /**
     * Holds the enum name as a string and is compared with name() instead of being parsed, so a
     * missing or unknown value is simply treated as not daily memories.
     */
    private String collectionType;
    private Button doneButton;
    private Button settingsButton;

    public static Intent createIntent(Context context, CollectionType collectionType) {
        Intent intent = new Intent(context, ScreensaverSetActivity.class);
        Bundle data = new Bundle();
        // This key must match the one read in onCreate.
        data.putString("collectionType", collectionType.name());
        intent.putExtras(data);
        return intent;
    }

    @Override
    protected String getPageName() {
        return "ScreensaverSetPersonal";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screensaver_set);

        this.collectionType = getIntent().getStringExtra("collectionType");
        this.doneButton = findViewById(R.id.done_button);
        this.settingsButton = findViewById(R.id.screensaver_settings_button);

        // The treatment flag is computed once and passed to both setup methods so they always
        // agree.
        boolean dailyMemoriesConfirmed = this.refreshProgress();
        this.setUpDoneButton(dailyMemoriesConfirmed);
        this.updateHeaderForDailyMemories(dailyMemoriesConfirmed);
        // Recorded on every creation of this page, including recreation after a configuration
        // change.
        ScreensaverApplication.getComponent().getSettingsPreferences()
                .recordTakeoverResponse(3);
    }

    @Override
    protected TakeoverStep getCurrentStep() {
        // The daily memories confirmation reports no step; every other type reports
        // SCREEN_SAVER_SET.
        if (CollectionType.DAILY_MEMORIES.name().equals(collectionType)) {
            return null;
        } else {
            return TakeoverStep.SCREEN_SAVER_SET;
        }
    }

    // True when a daily memories collection is in the "T1" treatment of the confirmation page experiment.
    public boolean refreshProgress() {
        // The experiment is queried only for daily memories.
        if (CollectionType.DAILY_MEMORIES.name().equals(collectionType)) {
            return "T1".equals(ScreensaverApplication.getComponent().getRaltetraClient().getTreatment(
                    RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_DAILY_MEMORIES_CONFIRMATION_PAGE_366397));
        } else {
            return false;
        }
    }

    public void setUpDoneButton(boolean isDailyMemoriesTreatment) {
        // findViewById returns null when the layout has no such view, and in that case the button
        // is left without a listener.
        if (this.doneButton != null) {
            this.doneButton.requestFocus();
            this.doneButton.setOnClickListener(
                    view -> {
                        MetricsEvent done = new MetricsEvent();
                        done.setPageName(getPageName());
                        done.addMetric(ScreensaverMetric.ScreensaverOnboardingNext, 1);
                        // The metric is tagged only when the intent carried a collection type.
                        if (this.collectionType != null) {
                            done.setTagName(this.collectionType);
                        }
                        this.getMetrics().record(done, RecordingType.CUSTOMER);
                        // The flag is only true for daily memories, so the affirm metric is logged
                        // just for Done under the treatment.
                        if (CollectionType.DAILY_MEMORIES.name().equals(collectionType) && isDailyMemoriesTreatment) {
                            logOverlayAffirm(true);
                        }
                        // Closes this activity and those below it in the task that share its
                        // affinity, which ends the takeover flow.
                        finishAffinity();
                    });
        }
    }

    public void updateHeaderForDailyMemories(boolean isDailyMemoriesTreatment) {
        // Both the settings button and the treatment are required; otherwise only the description
        // may change.
        if (this.settingsButton != null && isDailyMemoriesTreatment) {
            ((TextView) findViewById(R.id.title))
                    .setText(getString(R.string.adrive_gallery_screensaver_set_daily_memories_title));
            ((TextView) findViewById(R.id.description))
                    .setText(getString(R.string.adrive_gallery_screensaver_set_daily_memories_description));
            this.settingsButton.setOnClickListener(
                    view -> {
                        // Settings is opened before the takeover activities are closed, and the
                        // affirm metric is logged with the ScreensaverSettings page name.
                        startActivity(new Intent(this, ScreensaverActivity.class));
                        logOverlayAffirm(false);
                        finishAffinity();
                    });
            this.settingsButton.setVisibility(View.VISIBLE);
        } else {
            // Daily memories outside the treatment gets the app description; other types keep the
            // layout's own text.
            if (CollectionType.DAILY_MEMORIES.name().equals(this.collectionType)) {
                ((TextView) findViewById(R.id.description))
                        .setText(getString(R.string.adrive_gallery_screensaver_set_app_description));
            }
        }
    }

    public void logOverlayAffirm(boolean daily_memories_accepted) {
        int takeoverResponseCount = ScreensaverApplication.getComponent().getSettingsPreferences()
                .getNumTimesRespondedToTakeover();
        // Example: a stored count of 1 gives 0 and the "DailyMemoriesOverlay" tag, while a count
        // of 2 or more gives at least 1 and the "90DayRetarget_DailyMemories" tag.
        int numTimesRespondedToTakeover = takeoverResponseCount - 1;
        String experimentTag = numTimesRespondedToTakeover >= 1 ? "90DayRetarget_DailyMemories" : "DailyMemoriesOverlay";

        Intent intent = getIntent();
        // If the launching intent lacks this extra, the value is null.
        String resourceProviderName = intent.getStringExtra("ResourceProviderName");

        MetricsEvent metric = new MetricsEvent();
        metric.addMetric(ScreensaverMetric.ScreensaverOverlayAffirmClick, 1);
        metric.setTagName(experimentTag);
        // Done passes true and gets ConfirmDMSet; the settings button passes false and gets
        // ScreensaverSettings.
        metric.setPageName(daily_memories_accepted ? "ConfirmDMSet" : "ScreensaverSettings");
        metric.addDimension(new NamedResource(resourceProviderName));

        this.getMetrics().record(metric, RecordingType.CUSTOMER);
    }
}
