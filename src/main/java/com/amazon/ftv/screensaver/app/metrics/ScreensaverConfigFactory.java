/*
 * Builds a StorageModeTracker from ApplicationModule.provideScreensaverConfig, using a logger and
 * a metric recorder. Both get() and the static provide resolve the two providers, logger first.
 * They then pass the values to provideChecked, which makes the module call and turns a null result
 * into a NullPointerException.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.photos.StorageModeTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import javax.inject.Provider;

public final class ScreensaverConfigFactory implements Factory<StorageModeTracker> {
  private final ApplicationModule module;

  private final Provider<Logger2> loggerProvider;

  private final Provider<MetricRecorder> metricRecorderProvider;

  public ScreensaverConfigFactory(ApplicationModule module, Provider<Logger2> loggerProvider, Provider<MetricRecorder> metricRecorderProvider) {

    this.module = module;
    this.loggerProvider = loggerProvider;
    this.metricRecorderProvider = metricRecorderProvider;
  }

  @Override
	public StorageModeTracker get() {
    // Resolves both providers itself instead of going through provide, with the same result.
    // Nothing is cached, so every call asks the module again.
    return provideChecked(module, loggerProvider.get(), metricRecorderProvider.get());
  }

  public static ScreensaverConfigFactory create(ApplicationModule module, Provider<Logger2> loggerProvider,
      Provider<MetricRecorder> metricRecorderProvider) {
    return new ScreensaverConfigFactory(module, loggerProvider, metricRecorderProvider);
  }

  public static StorageModeTracker provide(ApplicationModule module, Provider<Logger2> loggerProvider,
      Provider<MetricRecorder> metricRecorderProvider) {
    return provideChecked(module, loggerProvider.get(), metricRecorderProvider.get());
  }

  public static StorageModeTracker provideChecked(ApplicationModule module, Logger2 logger,
      MetricRecorder metricRecorder) {
    // checkNotNull returns its argument unchanged when it is non-null, so the module's object is
    // returned as is.
    return Preconditions.checkNotNull(module.provideScreensaverConfig(logger, metricRecorder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
