/*
 * Supplies the composite MetricRecorder that the module's provideSource builds from three parts: a
 * ClientMetricsRecorder, a PublishingMetricsBackend and a plain MetricRecorder. Providers for the
 * three are stored at construction and resolved on every get, so each call can produce a fresh
 * composite, and whether its parts are shared depends on those providers.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import app.metrics2.ClientMetricsRecorder;
import app.metrics2.MetricRecorder;
import app.metrics2.PublishingMetricsBackend;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SourceFactory implements Factory<MetricRecorder> {
  private final StockPhotoModule module;

  private final Provider<ClientMetricsRecorder> requestHandlerProvider;

  private final Provider<PublishingMetricsBackend> processorProvider;

  private final Provider<MetricRecorder> repositoryProvider;

  public SourceFactory(StockPhotoModule module,
      Provider<ClientMetricsRecorder> requestHandlerProvider,
      Provider<PublishingMetricsBackend> processorProvider,
      Provider<MetricRecorder> repositoryProvider) {
    this.module = module;
    this.requestHandlerProvider = requestHandlerProvider;
    this.processorProvider = processorProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MetricRecorder get() {
    // Hands the providers down unresolved; provideInstance resolves them in argument order.
    return provideInstance(module, requestHandlerProvider, processorProvider, repositoryProvider);
  }

  public static SourceFactory create(StockPhotoModule module,
      Provider<ClientMetricsRecorder> requestHandlerProvider,
      Provider<PublishingMetricsBackend> processorProvider,
      Provider<MetricRecorder> repositoryProvider) {
    return new SourceFactory(module, requestHandlerProvider, processorProvider, repositoryProvider);
  }

  public static MetricRecorder provideInstance(StockPhotoModule module,
      Provider<ClientMetricsRecorder> requestHandler,
      Provider<PublishingMetricsBackend> processor, Provider<MetricRecorder> repository) {
    // The request handler is resolved first, then the processor, then the repository; a processor
    // provider that builds a new backend per call gives each composite its own backend.
    return proxyProvideSource(module, requestHandler.get(), processor.get(), repository.get());
  }

  /**
   * Null from provideSource throws NullPointerException with the message below.
   */
  public static MetricRecorder proxyProvideSource(StockPhotoModule instance,
      ClientMetricsRecorder requestHandler,
      PublishingMetricsBackend processor, MetricRecorder repository) {
    return Preconditions.checkNotNull(
        instance.provideSource(requestHandler, processor, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
