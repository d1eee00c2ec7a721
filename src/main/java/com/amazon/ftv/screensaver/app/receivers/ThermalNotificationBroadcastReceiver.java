package com.amazon.ftv.screensaver.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.account.ScreensaverCountProvider;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;

import io.reactivex.subjects.Subject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the highest thermal level seen since the last reset and exposes it as the provider count.
 */
public final class ThermalNotificationBroadcastReceiver extends BroadcastReceiver implements ScreensaverCountProvider {

  private static final String LOG_TAG = "ThermalNotificationBroadcastReceiver";

  private static final int THERMAL_STATE_NORMAL = 0;
  private static final int THERMAL_STATE_ELEVATED = 1;
  private static final int THERMAL_STATE_OVERHEATING = 2;

  private final Logger2 logger;
  private final Subject<ScreensaverEvent> thermalStateSubject;
  private final AtomicInteger thermalStateLevel;

  /**
   * Constructor for the ThermalNotificationBroadcastReceiver.
   * @param logger logger for thermal state changes
   * @param publishSubject subject that receives thermal state change events
   */
  public ThermalNotificationBroadcastReceiver(Logger2 logger, Subject<ScreensaverEvent> publishSubject) {
    this.logger = logger;
    thermalStateSubject = publishSubject;
    // Starts at normal. Only resetThermalState moves the level back down.
    thermalStateLevel = new AtomicInteger(THERMAL_STATE_NORMAL);
  }

  // Resets thermal level back to normal.
  public void resetThermalState() {
    thermalStateLevel.set(THERMAL_STATE_NORMAL);
  }

  /**
   * Returns the current thermal state.
   * @return current thermal state.
   */
  @Override
  public int getCount() {
    return thermalStateLevel.get();
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    // Assert that the right broadcast was received
    if (intent == null || !"amazon.intent.action.THERMAL_EVENT".equals(intent.getAction())) {
      return;
    }

    // Check the intent
    if (intent.getExtras() == null || !intent.getExtras().containsKey("amazon.intent.extra.THERMAL_STATE")) {
      logger.w(LOG_TAG, "No thermal state included with intent");
      return;
    }

    // Get the thermal state value from the intent
    final int newThermalStateValue = intent.getExtras().getInt("amazon.intent.extra.THERMAL_STATE");
    logger.i(LOG_TAG, "Thermal state change: thermal state value is " + newThermalStateValue);

    // The level only rises. An equal or lower value is dropped until resetThermalState runs. For
    // example, at level 1 a 0 or 1 is ignored, while a 2 raises the level and emits an event.
    if (thermalStateLevel.get() >= newThermalStateValue) {
      // We aren't interested in getting cooler, we'll wait for reset to take effect
      return;
    }

    thermalStateLevel.set(newThermalStateValue);

    // Initiate response
    switch (getCount()) {
      // Overheating records a metric and emits the same change event as elevated.
      case THERMAL_STATE_OVERHEATING:
        final MetricRecorder metricRecorder = ScreensaverApplication.getComponent().getMetricRecorder();
        metricRecorder.record(
            LOG_TAG,
            ScreensaverMetric.ThermalStateExceeded
        );
        
        thermalStateSubject.onNext(ScreensaverEvent.THERMAL_STATE_CHANGE);
        break;
      case THERMAL_STATE_ELEVATED:
        thermalStateSubject.onNext(ScreensaverEvent.THERMAL_STATE_CHANGE);
        break;
      case THERMAL_STATE_NORMAL:
        break;
      default:
        logger.w(LOG_TAG, "Unknown thermal state value: " + getCount());
    }
  }

  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }
  }
}
