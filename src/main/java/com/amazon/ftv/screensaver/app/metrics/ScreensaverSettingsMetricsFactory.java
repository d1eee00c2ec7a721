/*
 * Builds the screensaver-settings MinervaMetric for Dagger's Factory interface. get() sends the
 * stored module and providers to provideInstance. provideInstance resolves a Logger2 and a
 * MinervaMetricsWriter and passes them to proxyProvideSessionMetric, which calls the module's
 * buildScreensaverSettingsMetrics.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Supplies a MinervaMetric by handing a Logger2 and a MinervaMetricsWriter to
 * MinervaMetricsModule.buildScreensaverSettingsMetrics.
 */
public final class ScreensaverSettingsMetricsFactory implements Factory<MinervaMetric> {
  private final MinervaMetricsModule component;

  private final Provider<Logger2> viewProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  public ScreensaverSettingsMetricsFactory(MinervaMetricsModule component, Provider<Logger2> viewProvider,
      Provider<MinervaMetricsWriter> stateProvider) {
    this.component = component;
    this.viewProvider = viewProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public MinervaMetric get() {
    // No instance is kept, so repeated calls query both providers and call the module builder each
    // time.
    return provideInstance(component, viewProvider, stateProvider);
  }

  public static ScreensaverSettingsMetricsFactory create(MinervaMetricsModule component,
      Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider) {
    return new ScreensaverSettingsMetricsFactory(component, viewProvider, stateProvider);
  }

  public static MinervaMetric provideInstance(MinervaMetricsModule component, Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider) {
    // The Logger2 provider is queried before the writer provider, following Java's left-to-right
    // argument evaluation.
    return proxyProvideSessionMetric(component, viewProvider.get(), stateProvider.get());
  }

  /**
   * Accepts resolved values directly, letting code that already has a Logger2 and a writer bypass
   * the providers.
   */
  public static MinervaMetric proxyProvideSessionMetric(MinervaMetricsModule instance, Logger2 view, MinervaMetricsWriter state) {
    return instance.buildScreensaverSettingsMetrics(view, state);
  }
}
