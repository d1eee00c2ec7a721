/*
 * Supplies a MinervaMetric from SaverComponent.createResourceLoadingMetric. get() calls
 * provideInstance with the stored fields; provideInstance resolves the Logger2,
 * MinervaMetricsWriter and ArcusSamplingRateControllerProvider providers, and
 * provideTertiarySession makes the one call into the component. The factory holds no metric, so
 * each get() runs the whole chain again.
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
 * @see SaverComponent#createResourceLoadingMetric(Logger2, MinervaMetricsWriter, ArcusSamplingRateControllerProvider)
 */
public final class ResourceLoadingMetricFactory implements Factory<MinervaMetric>{
  private final SaverComponent module;

  private final Provider<Logger2> configProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  /**
   * Supplies the third argument to the component; the three providers are resolved in field order:
   * configProvider, stateProvider, then resolverProvider.
   */
  private final Provider<ArcusSamplingRateControllerProvider> resolverProvider;

  public ResourceLoadingMetricFactory(SaverComponent module,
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

  public static ResourceLoadingMetricFactory create(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    return new ResourceLoadingMetricFactory(module, configProvider, stateProvider, resolverProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    // If a provider throws, the providers after it in this argument list are never asked and the
    // component is not called.
    return provideTertiarySession(module, configProvider.get(), stateProvider.get(), resolverProvider.get());
  }

  public static MinervaMetric provideTertiarySession(SaverComponent instance, Logger2 config,
      MinervaMetricsWriter state, ArcusSamplingRateControllerProvider resolver) {
    // The result is returned as is, with no null check between the component and the caller.
    return instance.createResourceLoadingMetric(config, state, resolver);
  }
}
