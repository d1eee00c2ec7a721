/*
 * Supplies a MinervaMetric from SaverComponent.createResourcePreparationMetric. get() forwards the
 * stored component and providers to provideInstance, which resolves a Logger2, a
 * MinervaMetricsWriter and an ArcusSamplingRateControllerProvider and passes them to
 * provideExtendedSession, the only method that calls the component. create and
 * provideExtendedSession are static, so callers can build the factory or the metric without an
 * existing instance.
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
 * @see SaverComponent#createResourcePreparationMetric(Logger2, MinervaMetricsWriter, ArcusSamplingRateControllerProvider)
 */
public final class ResourcePreparationMetricFactory implements Factory<MinervaMetric>{
  private final SaverComponent module;

  private final Provider<Logger2> configProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  /**
   * Resolved last, after configProvider and stateProvider, because Java evaluates the arguments in
   * provideInstance from left to right.
   */
  private final Provider<ArcusSamplingRateControllerProvider> resolverProvider;

  public ResourcePreparationMetricFactory(SaverComponent module,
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

  public static ResourcePreparationMetricFactory create(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    return new ResourcePreparationMetricFactory(module, configProvider, stateProvider, resolverProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    // Values are fresh on every call: two get() calls ask each provider twice and call the
    // component twice.
    return provideExtendedSession(module, configProvider.get(), stateProvider.get(), resolverProvider.get());
  }

  public static MinervaMetric provideExtendedSession(SaverComponent instance, Logger2 config,
      MinervaMetricsWriter state, ArcusSamplingRateControllerProvider resolver) {
    // No null check is applied; the component's result, null or not, goes straight to the caller.
    return instance.createResourcePreparationMetric(config, state, resolver);
  }
}
