/*
 * Requests a collection lookup from the view model as soon as the screen is created, asking for a
 * group when the account's "groups" feature is on and an album otherwise. A result records the
 * takeover response and schedules the download screen so that this screen stays up for at least
 * 1600 ms. A failure hides the spinner and shows an error panel whose Retry button runs the lookup
 * again. Back is logged as a dismissal and finishes the screen, and any pending launch is then
 * dropped.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.takeover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.metrics2.ComponentMetrics;
import app.metrics2.MetricsEvent;

import app.time.DeviceEnvironment;

/** Loading screen shown while the takeover collection is looked up. */
public class CreatingYourScreensaverActivity extends TakeoverBaseActivity {
  private CollectionLookupViewModel viewModel;
  private ProgressBar spinner;
  private RelativeLayout errorContainer;
  /**
   * Zero until onStart sets the real start, which makes a result that arrives before onStart get
   * no delay.
   */
  private long startTime;

  private ComponentMetrics eventLogger;
  private DeviceEnvironment systemUtil;
  private SettingsPreferences settingsManager;

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    switch (event.getKeyCode()) {
      case KeyEvent.KEYCODE_BACK:
        // Back dismisses the screen and is logged as a dismissal.
        logEvent(ScreensaverMetric.ScreensaverOnboardingDismiss);
        finish();
        return true;
      default:
        return super.dispatchKeyEvent(event);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.creating_your_screensaver);

    settingsManager = ScreensaverApplication.getComponent().getSettingsPreferences();
    systemUtil = ScreensaverApplication.getComponent().getSystemUtil();
    eventLogger = new ComponentMetrics("Takeover", ScreensaverApplication.getComponent().getMetricRecorder());
    viewModel = ViewModelProviders.of(this).get(CollectionLookupViewModel.class);

    spinner = findViewById(R.id.create_screensaver_spinner);
    errorContainer = findViewById(R.id.error_state_container);
    viewModel
        .getResult()
        .observe(
            this,
            details -> {
              // The response is recorded at once, before the delayed launch, so it is stored even
              // if Back cancels the launch.
              settingsManager.recordTakeoverResponse(2);
              launchDownloadAfterDelay(details);
            });

    viewModel
        .getLoadFailed()
        .observe(
            this,
            loadFailed -> {
              // Only a true value shows the error; false emissions are ignored.
              if (loadFailed) {
                showError();
              }
            });

    // Runs before onStart, so startTime is still 0 here.
    startTime = 0L;
    refreshProgress();
  }

  @Override
  protected void onStart() {
    super.onStart();
    startTime = systemUtil.elapsedRealtime();
  }

  protected void refreshProgress() {
    // The flag defaults to false, so the album lookup runs unless the feature is enabled.
    if (ScreensaverApplication.getComponent().getAccountFeatures().isFeatureEnabled(
        "groups", "enabled", false)) {
      viewModel.loadGroup(getPageName());
    } else {
      viewModel.loadAlbum(getPageName());
    }
  }

  @Override
  protected String getPageName() {
    return "CreatingScreensaver";
  }

  private void launchDownloadAfterDelay(TakeoverUtil.CreatedCollectionDetails details) {
    // Keep this screen up for at least 1600 ms after it was started.
    long duration = systemUtil.elapsedRealtime() - startTime;
    // Example: started at 5000 ms and result at 5400 ms gives duration 400 and delay 1200; a
    // duration of 2000 gives -400, which is clamped to 0.
    long delay = 1600 - duration;

    if (delay <= 0) {
      delay = 0;
    }

    // The handler uses the looper of the current thread. The posted launch is dropped once this
    // activity is finishing, as after Back.
    new Handler()
        .postDelayed(
            () -> {
              if (isFinishing()) {
                return;
              }
              Intent downloadActivity =
                  DownloadAppActivity.createIntent(
                      getApplication().getBaseContext(),
                      details.getType(),
                      details.getId(),
                      details.getName(),
                      false);
              // NEW_TASK is needed because the launch goes through the application context rather
              // than an activity.
              downloadActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getApplication().getApplicationContext().startActivity(downloadActivity);
            },
            delay);
  }

  private void showError() {
    spinner.setVisibility(View.GONE);
    errorContainer.setVisibility(View.VISIBLE);

    Button retryButton = findViewById(R.id.retry_button);
    retryButton.requestFocus();
    // Each call replaces the earlier listener, so repeated failures never stack retry handlers.
    retryButton.setOnClickListener(this::retry);
  }

  private void retry(View unused) {
    // The error panel is reset before the new lookup so that a further failure can show it again.
    spinner.setVisibility(View.VISIBLE);
    errorContainer.setVisibility(View.GONE);
    refreshProgress();
  }

  @Override
  protected TakeoverStep getCurrentStep() {
    return null;
  }

  private void logEvent(ScreensaverMetric metric) {
    MetricsEvent event = new MetricsEvent();
    event.addMetric(metric, 1);
    event.setPageName(getPageName());
    // Goes through the "Takeover" component logger with this screen's page name.
    eventLogger.record(event);
  }
}
