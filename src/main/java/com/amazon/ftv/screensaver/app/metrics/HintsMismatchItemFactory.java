/*
 * Builds a MinervaMetric through SaverComponent.createHintsMismatchItem from a logger, a metrics
 * writer and a sampling rate controller provider. get() forwards the stored providers to
 * provideInstance, which resolves them and calls providePlayback, the only method here that
 * reaches the module. It takes the same inputs as ImageDisplayFailedItemFactory, and only the
 * module method differs.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

public final class HintsMismatchItemFactory implements Factory<MinervaMetric> {

  /**
   * SaverComponent that creates the mismatch metric.
   */
  private final SaverComponent module;

  /**
   * Supplies the Logger2 passed first.
   */
  private final Provider<Logger2> dependencyProvider;

  /**
   * Supplies the MinervaMetricsWriter passed second.
   */
  private final Provider<MinervaMetricsWriter> configProvider;

  /**
   * Supplies the sampling rate controller provider passed third.
   */
  private final Provider<ArcusSamplingRateControllerProvider> handlerProvider;

  public HintsMismatchItemFactory(SaverComponent module,
      Provider<Logger2> dependencyProvider,
      Provider<MinervaMetricsWriter> configProvider,
      Provider<ArcusSamplingRateControllerProvider> handlerProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
    this.configProvider = configProvider;
    this.handlerProvider = handlerProvider;
  }

  public static HintsMismatchItemFactory create(SaverComponent module,
      Provider<Logger2> dependencyProvider,
      Provider<MinervaMetricsWriter> configProvider,
      Provider<ArcusSamplingRateControllerProvider> handlerProvider) {
    return new HintsMismatchItemFactory(module, dependencyProvider, configProvider, handlerProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent module,
      Provider<Logger2> dependencyProvider,
      Provider<MinervaMetricsWriter> configProvider,
      Provider<ArcusSamplingRateControllerProvider> handlerProvider) {
    // Each provider is resolved once per call, in argument order.
    return providePlayback(module, dependencyProvider.get(), configProvider.get(), handlerProvider.get());
  }

  public static MinervaMetric providePlayback(SaverComponent instance,
      Logger2 logger, MinervaMetricsWriter config,
      ArcusSamplingRateControllerProvider handler) {
    // The module's result is returned with no null check.
    return instance.createHintsMismatchItem(logger, config, handler);
  }

  @Override
  public MinervaMetric get() {
    // Nothing is cached, so the module is called again on each get().
    return provideInstance(module, dependencyProvider, configProvider, handlerProvider);
  }
}
