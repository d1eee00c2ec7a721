/*
 * Supplies a MinervaMetric by delegating to SaverComponent.createLoadItemsSucceededMetric with a
 * logger, a writer and a sampling-rate controller provider resolved at request time. The factory
 * keeps the component and three providers. get() calls provideInstance, which resolves them left
 * to right, and proxyProvideSessionWithConfigMetric makes the module call. Nothing is cached, so
 * every get() repeats the resolution and asks the component again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Supplies a MinervaMetric from createLoadItemsSucceededMetric, which takes a logger, a writer and
 * an ArcusSamplingRateControllerProvider.
 */
public final class LoadItemsSucceededMetricFactory implements Factory<MinervaMetric> {
  /**
   * Set once in the constructor and reused by every get().
   */
  private final SaverComponent component;

  /**
   * Supplies the Logger2 passed first to createLoadItemsSucceededMetric.
   */
  private final Provider<Logger2> viewProvider;

  /**
   * Supplies the MinervaMetricsWriter passed second.
   */
  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> configProvider;

  public LoadItemsSucceededMetricFactory(SaverComponent component,
      Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> configProvider) {
    this.component = component;
    this.viewProvider = viewProvider;
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
  }

  @Override
  public MinervaMetric get() {
    // No provider is touched until this call, so building the factory is free of provider side
    // effects.
    return provideInstance(component, viewProvider, stateProvider, configProvider);
  }

  public static LoadItemsSucceededMetricFactory create(SaverComponent component,
      Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> configProvider) {
    return new LoadItemsSucceededMetricFactory(component, viewProvider, stateProvider, configProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent component, Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    // Evaluation order is logger, writer, controller. A provider that throws stops the chain
    // before the component is called.
    return proxyProvideSessionWithConfigMetric(component, viewProvider.get(), stateProvider.get(), configProvider.get());
  }

  public static MinervaMetric proxyProvideSessionWithConfigMetric(SaverComponent instance, Logger2 view, MinervaMetricsWriter state, ArcusSamplingRateControllerProvider config) {
    // The component's return value, whatever it is, is handed back unchanged.
    return instance.createLoadItemsSucceededMetric(view, state, config);
  }
}
