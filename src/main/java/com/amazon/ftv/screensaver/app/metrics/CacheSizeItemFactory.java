/*
 * Creates a MinervaMetric by resolving a logger, a writer and a sampling-rate controller provider
 * and handing them to createCacheSizeItem on a SaverComponent. Both get() and the static provide
 * resolve the providers themselves and then call provideMetric, the only method that touches the
 * component. The instance path uses the stored fields, while the static path uses the providers
 * passed in. Nothing is kept between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

/**
 * Yields a MinervaMetric from SaverComponent's createCacheSizeItem, using the same three inputs as
 * ImageLoadRequestEventFactory. The field named module holds a SaverComponent.
 */
public final class CacheSizeItemFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  private final Provider<Logger2> loggerProvider;

  private final Provider<MinervaMetricsWriter> writerProvider;

  private final Provider<ArcusSamplingRateControllerProvider> controllerProvider;

  public CacheSizeItemFactory(SaverComponent module, Provider<Logger2> loggerProvider,
      Provider<MinervaMetricsWriter> writerProvider, Provider<ArcusSamplingRateControllerProvider> controllerProvider) {

    this.module = module;
    this.loggerProvider = loggerProvider;
    this.writerProvider = writerProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
	public MinervaMetric get() {
    // get() does not route through provide; it reads the providers inline, so a change to how
    // provide resolves its inputs does not reach get().
    return provideMetric(module, loggerProvider.get(), writerProvider.get(), controllerProvider.get());
  }

  public static CacheSizeItemFactory create(SaverComponent module,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider, Provider<ArcusSamplingRateControllerProvider> controllerProvider) {
    return new CacheSizeItemFactory(module, loggerProvider, writerProvider, controllerProvider);
  }

  public static MinervaMetric provide(SaverComponent module,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider, Provider<ArcusSamplingRateControllerProvider> controllerProvider) {
    return provideMetric(module, loggerProvider.get(), writerProvider.get(), controllerProvider.get());
  }

  public static MinervaMetric provideMetric(SaverComponent module, Logger2 logger,
      MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider controller) {
    // Whatever createCacheSizeItem returns, null included, is passed back unchanged.
    return module.createCacheSizeItem(logger, writer, controller);
  }
}
