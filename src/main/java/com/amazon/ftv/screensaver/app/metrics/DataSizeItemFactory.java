/*
 * Builds the data-size MinervaMetric through SaverComponent.createDataSizeItem. get() passes the
 * stored providers to provide, which resolves them and calls createInstance, and createInstance
 * calls the component. No instance is cached, so each get() obtains a fresh metric from the
 * component.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

public final class DataSizeItemFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  /**
   * Supplies the Logger2 passed first to createDataSizeItem.
   */
  private final Provider<Logger2> configProvider;

  /**
   * Supplies the MinervaMetricsWriter passed second.
   */
  private final Provider<MinervaMetricsWriter> serviceProvider;

  /**
   * Supplies the ArcusSamplingRateControllerProvider passed third.
   */
  private final Provider<ArcusSamplingRateControllerProvider> handlerProvider;

  /**
   * Stores the arguments only, and no provider is resolved until get() runs.
   */
  public DataSizeItemFactory(SaverComponent module, Provider<Logger2> configProvider,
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

  public static DataSizeItemFactory create(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> serviceProvider,
      Provider<ArcusSamplingRateControllerProvider> handlerProvider) {
    return new DataSizeItemFactory(module, configProvider, serviceProvider, handlerProvider);
  }

  public static MinervaMetric provide(SaverComponent module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider,
      Provider<ArcusSamplingRateControllerProvider> handlerProvider) {
    // The logger, writer and sampling-rate provider are resolved in that order, once each per
    // call.
    return createInstance(module, configProvider.get(), serviceProvider.get(), handlerProvider.get());
  }

  public static MinervaMetric createInstance(SaverComponent module, Logger2 config,
      MinervaMetricsWriter service, ArcusSamplingRateControllerProvider handler) {
    // The component's result is returned without a null check.
    return module.createDataSizeItem(config, service, handler);
  }
}
