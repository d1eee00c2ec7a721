/*
 * Supplies a PublishingMetricsBackend from the module's provideProcessor, which needs a
 * MetricFactory, a Logger2 and a DeviceEnvironment. The three providers are stored by the
 * constructor and only resolved when get runs, passing through provideInstance to
 * proxyProvideProcessor, which rejects a null result. No instance is kept, so every get asks the
 * module for a new backend.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import app.device.core.metrics.MetricFactory;
import app.logging.Logger2;
import app.metrics2.PublishingMetricsBackend;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory<PublishingMetricsBackend> {
  private final StockPhotoModule module;

  private final Provider<MetricFactory> clientProvider;

  private final Provider<Logger2> loggerProvider;

  private final Provider<DeviceEnvironment> systemUtilProvider;

  public ProcessorFactory(StockPhotoModule module,
      Provider<MetricFactory> clientProvider, Provider<Logger2> loggerProvider,
      Provider<DeviceEnvironment> systemUtilProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.loggerProvider = loggerProvider;
    this.systemUtilProvider = systemUtilProvider;
  }

  @Override
  public PublishingMetricsBackend get() {
    // Passes the stored providers, not their values, so provideInstance decides when they are
    // resolved.
    return provideInstance(module, clientProvider, loggerProvider, systemUtilProvider);
  }

  public static ProcessorFactory create(StockPhotoModule module,
      Provider<MetricFactory> clientProvider, Provider<Logger2> loggerProvider,
      Provider<DeviceEnvironment> systemUtilProvider) {
    return new ProcessorFactory(module, clientProvider, loggerProvider, systemUtilProvider);
  }

  public static PublishingMetricsBackend provideInstance(StockPhotoModule module,
      Provider<MetricFactory> client, Provider<Logger2> logger,
      Provider<DeviceEnvironment> systemUtil) {
    // Arguments are resolved left to right, client first, then logger, then environment, each time
    // this runs.
    return proxyProvideProcessor(module, client.get(), logger.get(), systemUtil.get());
  }

  /**
   * Null from provideProcessor throws NullPointerException with the message below.
   */
  public static PublishingMetricsBackend proxyProvideProcessor(StockPhotoModule instance,
      MetricFactory client, Logger2 logger, DeviceEnvironment systemUtil) {
    return Preconditions.checkNotNull(
        instance.provideProcessor(client, logger, systemUtil),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
