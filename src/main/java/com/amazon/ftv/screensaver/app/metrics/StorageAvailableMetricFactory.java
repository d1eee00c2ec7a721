/*
 * Holds a SaverComponent and three providers. On each get() it resolves the providers and passes
 * the logger, writer and sampling-rate controller provider to createStorageAvailableMetric.
 * provideInstance does the resolving and proxyProvideCacheMetric makes the single component call,
 * so either can be used without a factory instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

/**
 * Supplies a MinervaMetric from createStorageAvailableMetric, built from a logger, a writer and an
 * ArcusSamplingRateControllerProvider.
 */
public final class StorageAvailableMetricFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  private final Provider<Logger2> viewProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  /**
   * Supplies the ArcusSamplingRateControllerProvider that is passed as the third argument to
   * createStorageAvailableMetric.
   */
  private final Provider<ArcusSamplingRateControllerProvider> configProvider;

  public StorageAvailableMetricFactory(SaverComponent component, Provider<Logger2> viewProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> configProvider) {
    this.component = component;
    this.viewProvider = viewProvider;
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(component, viewProvider, stateProvider, configProvider);
  }

  public static StorageAvailableMetricFactory create(SaverComponent component, Provider<Logger2> viewProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> configProvider) {
    return new StorageAvailableMetricFactory(component, viewProvider, stateProvider, configProvider);
  }

  /**
   * Each call resolves all three providers in argument order: logger, writer, then config. A
   * provider that builds new objects therefore yields fresh ones every time.
   */
  public static MinervaMetric provideInstance(SaverComponent component, Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    return proxyProvideCacheMetric(component, viewProvider.get(), stateProvider.get(), configProvider.get());
  }

  /**
   * The component's result is returned without a null check.
   */
  public static MinervaMetric proxyProvideCacheMetric(SaverComponent instance, Logger2 view, MinervaMetricsWriter state, ArcusSamplingRateControllerProvider config) {
    return instance.createStorageAvailableMetric(view, state, config);
  }
}
