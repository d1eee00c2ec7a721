/*
 * Creates a MinervaMetric by passing a Logger2, a MinervaMetricsWriter and an
 * ArcusSamplingRateControllerProvider to SaverComponent.createThumbnailSuccessMetric. get() hands
 * the component and three providers to provide, which resolves them and calls createInstance,
 * where the single component call is made. Both static methods can be used without an instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Dagger factory for the MinervaMetric from SaverComponent.createThumbnailSuccessMetric. It keeps only
 * providers and resolves them on every get, so nothing is cached here and each call returns
 * whatever the module builds.
 */
public final class ThumbnailSuccessMetricFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  /**
   * Supplies the Logger2, which createInstance receives under the name config.
   */
  private final Provider<Logger2> configProvider;

  private final Provider<MinervaMetricsWriter> serviceProvider;

  /**
   * Supplies the sampling-rate controller provider, which is passed last to the component.
   */
  private final Provider<ArcusSamplingRateControllerProvider> handlerProvider;

  public ThumbnailSuccessMetricFactory(SaverComponent module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider,
      Provider<ArcusSamplingRateControllerProvider> handlerProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MinervaMetric get() {
    return provide(module, configProvider, serviceProvider, handlerProvider);
  }

  public static ThumbnailSuccessMetricFactory create(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> serviceProvider,
      Provider<ArcusSamplingRateControllerProvider> handlerProvider) {
    return new ThumbnailSuccessMetricFactory(module, configProvider, serviceProvider, handlerProvider);
  }

  public static MinervaMetric provide(SaverComponent module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider,
      Provider<ArcusSamplingRateControllerProvider> handlerProvider) {
    // Resolves the logger, the writer and the controller provider in that order, once each per
    // call.
    return createInstance(module, configProvider.get(), serviceProvider.get(), handlerProvider.get());
  }

  public static MinervaMetric createInstance(SaverComponent module, Logger2 config,
      MinervaMetricsWriter service, ArcusSamplingRateControllerProvider handler) {
    // Returned without a null check, unlike the ApplicationModule-based factories in this package,
    // which throw on null.
    return module.createThumbnailSuccessMetric(config, service, handler);
  }
}
