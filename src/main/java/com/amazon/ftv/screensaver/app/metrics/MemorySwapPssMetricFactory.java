/*
 * Provides the MinervaMetric built by SaverComponent.createMemorySwapPssMetric through Dagger's
 * Factory interface. The fields capture the component and providers for a Logger2, a
 * MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. get calls provideInstance,
 * which resolves the three providers and hands the values to providePrimarySession for the
 * component call. Nothing is cached, so every get asks the component again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * @see SaverComponent#createMemorySwapPssMetric(Logger2, MinervaMetricsWriter, ArcusSamplingRateControllerProvider)
 */
public final class MemorySwapPssMetricFactory implements Factory<MinervaMetric>{
  private final SaverComponent module;

  /**
   * configProvider supplies the Logger2, stateProvider the writer and resolverProvider the
   * sampling-rate controller provider.
   */
  private final Provider<Logger2> configProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> resolverProvider;

  public MemorySwapPssMetricFactory(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(module, configProvider, stateProvider, resolverProvider);
  }

  public static MemorySwapPssMetricFactory create(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    return new MemorySwapPssMetricFactory(module, configProvider, stateProvider, resolverProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    // The arguments resolve in order: logger, writer, then sampling-rate provider. An exception
    // from any provider leaves the component uncalled.
    return providePrimarySession(module, configProvider.get(), stateProvider.get(), resolverProvider.get());
  }

  public static MinervaMetric providePrimarySession(SaverComponent instance, Logger2 config,
      MinervaMetricsWriter state, ArcusSamplingRateControllerProvider resolver) {
    // The component's result is returned with no null check.
    return instance.createMemorySwapPssMetric(config, state, resolver);
  }
}
