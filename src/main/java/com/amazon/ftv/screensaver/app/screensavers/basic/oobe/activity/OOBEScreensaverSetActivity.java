/*
 * Shows the onboarding confirmation that a screensaver is set, with text chosen by the
 * "SelectionType" extra. Done starts a restore intent built from the "restoreAction" extra and
 * then finishes every activity in this task. Only when the type is "CollectionSelection" does the
 * screen switch to a different description and show a Change Collection button, which closes just
 * this screen. Companion.createArguments writes both extras under the same keys that onCreate
 * reads. Each click sends a click event and records the milliseconds since construction, tagged
 * with the selection type when there is one.
 */
package com.amazon.ftv.screensaver.app.screensavers.basic.oobe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

public final class OOBEScreensaverSetActivity extends OobeActivity {
	public static final OOBEScreensaverSetActivity.Companion Companion = new OOBEScreensaverSetActivity.Companion();
	private String selectionType;
	private Button doneButton;
	private Button changeCollectionButton;
	private String restoreAction;

	public static final String getRestoreAction(OOBEScreensaverSetActivity activity) {
		return activity.restoreAction;
	}

	public static final String getSelectionType(OOBEScreensaverSetActivity activity) {
		return activity.selectionType;
	}

	public static final void reportClick(OOBEScreensaverSetActivity activity, MetricName name, String selectionType) {
		activity.logClick(name, selectionType);
	}

	@Override
	public String getPageName() {
		return this.screenName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both extras are read before super.onCreate, and the restore action is handed to the base
		// class before its onCreate runs.
		this.selectionType = this.getIntent().getStringExtra("SelectionType");
		this.restoreAction = this.getIntent().getStringExtra("restoreAction");
		this.setRestoreAction(this.restoreAction);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_oobe_screensaver_set);
		this.sendViewEvent();
	}

	private final void sendViewEvent() {
		View description = this.findViewById(R.id.description);
		((TextView) description).setText(this.getString(R.string.adrive_gallery_oobe_screensaver_set_amazon_collection_description));
		this.doneButton = (Button) this.findViewById(R.id.done_button);
		Button button = this.doneButton;
		if (button != null) {
			button.requestFocus();
		}

		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View it) {
					sendClickEvent("Done");
					OOBEScreensaverSetActivity.reportClick(OOBEScreensaverSetActivity.this, ScreensaverMetric.OOBEScreensaverSetPositiveButtonClick, getSelectionType(OOBEScreensaverSetActivity.this));
					OOBEScreensaverSetActivity activity = OOBEScreensaverSetActivity.this;
					// Started before finishAffinity so the restore screen launches while this
					// task's activities are being closed.
					activity.startActivity(ScreensaverIntents.Companion.createRestoreIntent(getRestoreAction(activity), true));
					OOBEScreensaverSetActivity.this.finishAffinity();
				}
			});
		}
		

		// The constant-first equals also handles a null selectionType, which then keeps the
		// default layout.
		if ("CollectionSelection".equals(this.selectionType)) {
			description = this.findViewById(R.id.description);
			((TextView) description).setText(this.getString(R.string.adrive_gallery_oobe_screensaver_set_collection_selection_description));
			this.changeCollectionButton = (Button) this.findViewById(R.id.change_collection_button);
			button = this.changeCollectionButton;
			if (button != null) {
				// The button is made visible only on this path.
				button.setVisibility(View.VISIBLE);
			}

			if (button != null) {
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View it) {
						sendClickEvent("ChangeCollection");
						// A null selection type makes logClick leave out the
						// ScreensaverSetExperience dimension.
						OOBEScreensaverSetActivity.reportClick(OOBEScreensaverSetActivity.this, ScreensaverMetric.OOBEScreensaverSetChangeCollection, null);
						OOBEScreensaverSetActivity.this.finish();
					}
				});
			}

		}
		
	}

	private final void logClick(MetricName name, String selectionType) {
		long elapsed = this.systemUtil.elapsedRealtime() - this.startTime;
		MetricsEvent event = new MetricsEvent();
		event.addMetric(name, elapsed);
		// The dimension is added only for a non-null type; a Change Collection click never carries
		// it.
		if (selectionType != null) {
			event.addDimension("ScreensaverSetExperience", selectionType);
		}

		this.eventLogger.record(event);
	}

	private final String screenName = "ScreensaverSetPersonalOOBE";
	private final DeviceEnvironment systemUtil;
	private final long startTime;
	private final ComponentMetrics eventLogger;
	/**
	 * Declared after the methods, but field initializers still run before the constructor body, so
	 * appComponent is set when the constructor uses it.
	 */
	private final AppComponent appComponent = ScreensaverApplication.getComponent();

	public OOBEScreensaverSetActivity() {
		this.systemUtil = this.appComponent.getSystemUtil();
		this.eventLogger = new ComponentMetrics("OOBEScreensaverSetActivity", this.appComponent.getMetricRecorder());
		this.startTime = this.systemUtil.elapsedRealtime();
	}

	public static final class Companion {
		/**
		 * The keys must match the getStringExtra calls in onCreate, or both values arrive as null.
		 */
		public final Bundle createArguments(String restoreAction, String selectionType) {
			Bundle bundle = new Bundle();
			bundle.putString("SelectionType", selectionType);
			bundle.putString("restoreAction", restoreAction);
			return bundle;
		}

		private Companion() {
		}
	}
}
