/*
 * Shows an onboarding error screen with two buttons, both bound in sendViewEvent once onCreate has
 * set the layout. Try Again closes only this screen. Skip starts a restore intent built from the
 * "restoreAction" extra that onCreate saved, then finishes every activity in this task. Each click
 * sends a click event through the base class and records a metric holding the milliseconds since
 * this instance was constructed.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.oobe.OobeActivity;
import com.amazon.ftv.screensaver.app.photos.ScreensaverIntents;

import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricsEvent;

import app.time.DeviceEnvironment;

public final class OOBEPhotosCollectionSelectionErrorActivity extends OobeActivity {
	private Button skipButton;
	private Button tryAgainButton;
	private String restoreAction;
	/**
	 * Field initializers run before the constructor body, so the component is ready when the
	 * constructor reads the system utility and metric recorder from it.
	 */
	private final AppComponent appComponent = ScreensaverApplication.getComponent();

	private final String screenName = "CollectionSelectionError";
	private final DeviceEnvironment systemUtil;
	/**
	 * Set in the constructor, not in onCreate, so click timings also count the time between
	 * construction and creation.
	 */
	private final long startTime;
	private final ComponentMetrics eventLogger;

	static {
		new Companion();
	}

	public static final String getRestoreAction(OOBEPhotosCollectionSelectionErrorActivity activity) {
		return activity.restoreAction;
	}

	public OOBEPhotosCollectionSelectionErrorActivity() {
		this.systemUtil = this.appComponent.getSystemUtil();
		this.eventLogger = new ComponentMetrics("OOBEPhotosCollectionSelectionErrorActivity", this.appComponent.getMetricRecorder());
		this.startTime = this.systemUtil.elapsedRealtime();
	}

	public static final void reportClick(OOBEPhotosCollectionSelectionErrorActivity activity, MetricName name) {
		activity.logClick(name);
	}

	@Override
	public String getPageName() {
		return this.screenName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate; if the extra is absent this stays null and is passed
		// unchanged to createRestoreIntent on Skip.
		this.restoreAction = this.getIntent().getStringExtra("restoreAction");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_oobe_photos_collection_selection_error);
		this.sendViewEvent();
	}

	private final void sendViewEvent() {
		// Either lookup can return null; every later use is null-checked, so a missing button is
		// skipped rather than crashing.
		this.tryAgainButton = (Button) this.findViewById(R.id.try_again_button);
		this.skipButton = (Button) this.findViewById(R.id.skip_button);
		Button button = this.tryAgainButton;
		if (button != null) {
			// Try Again gets the initial focus, so pressing select on the remote right away
			// retries.
			button.requestFocus();
		}

		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					sendClickEvent("TryAgain");
					OOBEPhotosCollectionSelectionErrorActivity.reportClick(OOBEPhotosCollectionSelectionErrorActivity.this, ScreensaverMetric.OOBEPhotosColSelErrorTryAgainButtonClick);
					// Only this activity is finished, which returns to the screen that started it.
					OOBEPhotosCollectionSelectionErrorActivity.this.finish();
				}
			});
		}

		button = this.skipButton;
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					sendClickEvent("Skip");
					OOBEPhotosCollectionSelectionErrorActivity.reportClick(OOBEPhotosCollectionSelectionErrorActivity.this, ScreensaverMetric.OOBEPhotosColSelErrorSkipButtonClick);
					OOBEPhotosCollectionSelectionErrorActivity activity = OOBEPhotosCollectionSelectionErrorActivity.this;
					// The restore intent is started before finishAffinity clears this task's
					// activities, so the next screen is already launching when the stack is torn
					// down.
					activity.startActivity(ScreensaverIntents.Companion.createRestoreIntent(getRestoreAction(activity), true));
					OOBEPhotosCollectionSelectionErrorActivity.this.finishAffinity();
				}
			});
		}

	}

	private final void logClick(MetricName name) {
		// Example: constructed at elapsed time 10000 ms and clicked at 13500 ms, the metric
		// records 3500.
		long elapsed = this.systemUtil.elapsedRealtime() - this.startTime;
		MetricsEvent event = new MetricsEvent();
		event.addMetric(name, elapsed);
		this.eventLogger.record(event);
	}

	public static final class Companion {
		private Companion() {
		}
	}
}
