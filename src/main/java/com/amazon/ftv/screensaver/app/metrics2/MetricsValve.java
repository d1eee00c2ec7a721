/*
 * Wraps another metric recorder and forwards each record call only when the current user's
 * treatment for the given experiment is in the open set. Otherwise the call is dropped. The
 * treatment is looked up again through the application component on each call. A lookup failure
 * falls back to Default_C.
 */
package com.amazon.ftv.screensaver.app.metrics2;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;

/**
 * Silently drops metrics if the current users is not include in the given raltetra treatments. This
 * is meant to be used on metrics that require raltetra gubbins.
 */
public final class MetricsValve implements app.metrics2.MetricRecorder {

  static {
    new Companion();
  }

  private final app.logging.Logger2 logger;
  private final app.metrics2.MetricRecorder metrics;
  private final app.device.core.raltetra.RaltetraManager.Experiment raltetra;
  /**
   * Duplicate names collapse, and matching is by exact string, so an empty list drops every
   * metric.
   */
  private final java.util.Set<String> openValveTreatments;

  public MetricsValve(app.logging.Logger2 logger, app.metrics2.MetricRecorder metrics, app.device.core.raltetra.RaltetraManager.Experiment raltetra, String... openValveTreatments) {
    super();
    this.logger = logger;
    this.metrics = metrics;
    this.raltetra = raltetra;
    this.openValveTreatments = new java.util.LinkedHashSet<>(java.util.Arrays.asList(openValveTreatments));
  }

  private boolean isOpenTreatment() {
    String treatment;
    try {
      AppComponent appComponent = ScreensaverApplication.getComponent();
      // The treatment is read anew for every record call, so a treatment change applies to the
      // next metric.
      treatment = appComponent.getRaltetraClient().getTreatment(this.raltetra);
      // A raltetra with no treatment counts as Default_C, so its metrics pass only if Default_C was
      // listed as open.
      if (treatment == null) {
        treatment = "Default_C";
      }
    } catch (Exception e) {
      this.logger.w("MetricsValve", "Error retrieving raltetra's real value. Assuming Default_C: " + this.raltetra, e);
      treatment = "Default_C";
    }
    return this.openValveTreatments.contains(treatment);
  }

  @Override
  public void record(String componentName, app.metrics2.MetricsEvent clientMetric, app.metrics2.RecordingType ... metricRecordingTypes) {
    if (isOpenTreatment()) {
      // The varargs array is copied before forwarding, so the wrapped recorder gets an array
      // separate from the caller's.
      this.metrics.record(componentName, clientMetric, java.util.Arrays.copyOf(metricRecordingTypes, metricRecordingTypes.length));
    }
  }

  @Override
  public void record(String componentName, app.metrics2.MetricName metricName, app.metrics2.RecordingType ... metricRecordingTypes) {
    if (isOpenTreatment()) {
      this.metrics.record(componentName, metricName, java.util.Arrays.copyOf(metricRecordingTypes, metricRecordingTypes.length));
    }
  }

  @Override
  public void record(String componentName, app.metrics2.MetricName metricName, double value) {
    // With open set {"T1"}, a lookup of "T1" forwards the value, while null becomes "Default_C"
    // and the value is dropped.
    if (isOpenTreatment()) {
      this.metrics.record(componentName, metricName, value);
    }
  }

  public static final class Companion {
    private Companion() { super(); }
  }
}
