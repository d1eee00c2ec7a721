/*
 * Supplies a MetricRecorder built by ApplicationModule.provideStreamingSource from a
 * ClientMetricsRecorder, a PublishingMetricsBackend, a CevicheMetricsReporter and another
 * MetricRecorder. get() passes the module and the four providers to provideAdapter. provideAdapter
 * resolves each one and calls proxyProvideStreamingSource, where the module call and a null check
 * happen. No instance is cached, so each get() repeats the whole chain.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.ads.metrics.CevicheMetricsReporter;
import app.metrics2.MetricRecorder;
import app.metrics2.ClientMetricsRecorder;
import app.metrics2.PublishingMetricsBackend;

public final class StreamingSourceFactory implements Factory<MetricRecorder> {
  private final ApplicationModule module;

  private final Provider<ClientMetricsRecorder> firstProvider;

  private final Provider<PublishingMetricsBackend> secondProvider;

  private final Provider<CevicheMetricsReporter> serviceProvider;

  /**
   * Supplies a MetricRecorder of the same type this factory produces. It is handed to the module
   * as the last argument, named fallback.
   */
  private final Provider<MetricRecorder> fallbackProvider;

  public StreamingSourceFactory(ApplicationModule module, Provider<ClientMetricsRecorder> firstProvider,
      Provider<PublishingMetricsBackend> secondProvider,
      Provider<CevicheMetricsReporter> serviceProvider, Provider<MetricRecorder> fallbackProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.serviceProvider = serviceProvider;
    this.fallbackProvider = fallbackProvider;
  }

  @Override
  public MetricRecorder get() {
    return provideAdapter(module, firstProvider, secondProvider, serviceProvider, fallbackProvider);
  }

  public static StreamingSourceFactory create(ApplicationModule module, Provider<ClientMetricsRecorder> firstProvider,
      Provider<PublishingMetricsBackend> secondProvider,
      Provider<CevicheMetricsReporter> serviceProvider, Provider<MetricRecorder> fallbackProvider) {
    return new StreamingSourceFactory(module, firstProvider, secondProvider, serviceProvider, fallbackProvider);
  }

  public static MetricRecorder provideAdapter(ApplicationModule module, Provider<ClientMetricsRecorder> firstProvider, Provider<PublishingMetricsBackend> secondProvider, Provider<CevicheMetricsReporter> serviceProvider, Provider<MetricRecorder> fallbackProvider) {
    // Providers are resolved left to right: first, second, service, then fallback. All four are
    // resolved before the module is called.
    return proxyProvideStreamingSource(module, firstProvider.get(), secondProvider.get(), serviceProvider.get(), fallbackProvider.get());
  }

  public static MetricRecorder proxyProvideStreamingSource(ApplicationModule instance, ClientMetricsRecorder first, PublishingMetricsBackend second, CevicheMetricsReporter service, MetricRecorder fallback) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // rather than returning null.
    return Preconditions.checkNotNull(instance.provideStreamingSource(first, second, service, fallback), "Cannot return null from a non-@Nullable @Provides method");
  }
}
