/*
 * Obtains SettingsMetrics from ApplicationModule.provideUserSelectionCacheReporter, passing a
 * metric recorder and a logger that are resolved from the stored providers on each get(). Unlike
 * the SaverComponent-based factories in this package, this one requires a non-null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SettingsMetrics through ApplicationModule.provideUserSelectionCacheReporter. This factory has no static
 * create method, so callers must use the constructor.
 */
public final class UserSelectionCacheReporterFactory implements Factory<SettingsMetrics> {

  private final ApplicationModule module;

  private final Provider<MetricRecorder> environmentProvider;

  private final Provider<Logger2> serviceProvider;

  public UserSelectionCacheReporterFactory(ApplicationModule module,
      Provider<MetricRecorder> environmentProvider,
      Provider<Logger2> serviceProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
    this.serviceProvider = serviceProvider;
  }

  public static SettingsMetrics provideRenderer(ApplicationModule instance,
      MetricRecorder environment, Logger2 service) {
    SettingsMetrics renderer = instance.provideUserSelectionCacheReporter(environment, service);
    // Dagger's Preconditions.checkNotNull throws NullPointerException with this message when the
    // module returns null, so get() never yields null.
    Preconditions.checkNotNull(renderer, "Cannot return null from a non-@Nullable @Provides method");
    return renderer;
  }

  @Override
  public SettingsMetrics get() {
    // The recorder is resolved before the logger, once per call.
    return provideRenderer(module, environmentProvider.get(), serviceProvider.get());
  }
}
