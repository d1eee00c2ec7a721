/*
 * Supplies a MinervaMetric by forwarding a logger, a metrics writer and a sampling-rate controller
 * provider to SaverComponent.createImageLoadRequestEvent. The factory stores the module and three
 * providers. Both get() and the static provide resolve those providers once each, in the order
 * logger, writer, controller, and pass the values to provideMetric. Results are not cached, so
 * each call asks the module for a new metric built from freshly resolved inputs.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class ImageLoadRequestEventFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  private final Provider<Logger2> loggerProvider;

  private final Provider<MinervaMetricsWriter> writerProvider;

  private final Provider<ArcusSamplingRateControllerProvider> controllerProvider;

  public ImageLoadRequestEventFactory(SaverComponent module, Provider<Logger2> loggerProvider,
      Provider<MinervaMetricsWriter> writerProvider, Provider<ArcusSamplingRateControllerProvider> controllerProvider) {

    this.module = module;
    this.loggerProvider = loggerProvider;
    this.writerProvider = writerProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
	public MinervaMetric get() {
    // Resolves the providers inline instead of calling provide, but in the same order and with the
    // same module call.
    return provideMetric(module, loggerProvider.get(), writerProvider.get(), controllerProvider.get());
  }

  public static ImageLoadRequestEventFactory create(SaverComponent module,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider, Provider<ArcusSamplingRateControllerProvider> controllerProvider) {
    return new ImageLoadRequestEventFactory(module, loggerProvider, writerProvider, controllerProvider);
  }

  public static MinervaMetric provide(SaverComponent module,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider, Provider<ArcusSamplingRateControllerProvider> controllerProvider) {
    // Static route for a caller that holds the providers but no factory instance. It does the same
    // work as get().
    return provideMetric(module, loggerProvider.get(), writerProvider.get(), controllerProvider.get());
  }

  public static MinervaMetric provideMetric(SaverComponent module, Logger2 logger,
      MinervaMetricsWriter writer, ArcusSamplingRateControllerProvider controller) {
    // The module's result is returned as is.
    return module.createImageLoadRequestEvent(logger, writer, controller);
  }
}
