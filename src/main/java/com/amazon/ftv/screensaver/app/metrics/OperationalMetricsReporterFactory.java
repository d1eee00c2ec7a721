/*
 * Supplies an OperationalMetricsReporter that the module builds from a MetricRecorder and a
 * Logger2. Each get() resolves both providers and hands the values to provideReporter, which calls
 * the module and rejects a null result. Nothing is kept between calls, so any reuse depends on the
 * providers and the module.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.services.OperationalMetricsReporter;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the OperationalMetricsReporter from ApplicationModule.provideOperationalMetricsReporter.
 */
public final class OperationalMetricsReporterFactory implements Factory<OperationalMetricsReporter> {

  private final ApplicationModule module;

  private final Provider<MetricRecorder> metricRecorderProvider;

  private final Provider<Logger2> loggerProvider;

  public OperationalMetricsReporterFactory(ApplicationModule module,
      Provider<MetricRecorder> metricRecorderProvider, Provider<Logger2> loggerProvider) {
    this.module = module;
    this.metricRecorderProvider = metricRecorderProvider;
    this.loggerProvider = loggerProvider;
  }

  public static OperationalMetricsReporterFactory create(ApplicationModule module,
      Provider<MetricRecorder> metricRecorderProvider, Provider<Logger2> loggerProvider) {
    return new OperationalMetricsReporterFactory(module, metricRecorderProvider, loggerProvider);
  }

  public static OperationalMetricsReporter provideReporter(ApplicationModule instance,
      MetricRecorder metricRecorder, Logger2 logger) {
    // A null from the module makes checkNotNull throw NullPointerException with this message, so
    // callers never receive null, unlike the SaverComponent factories.
    return Preconditions.checkNotNull(instance.provideOperationalMetricsReporter(metricRecorder, logger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OperationalMetricsReporter get() {
    // Arguments are evaluated left to right, so the recorder is requested before the logger. If
    // the recorder provider throws, the logger provider is never asked.
    return provideReporter(module, metricRecorderProvider.get(), loggerProvider.get());
  }
}
