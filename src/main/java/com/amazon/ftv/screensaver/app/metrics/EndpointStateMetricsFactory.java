/*
 * Bridges Dagger's Factory contract to MinervaMetricsModule: get() passes the stored module and
 * providers to provideInstance, which resolves the providers and hands the plain values to
 * proxyProvide, the one place buildEndpointStateMetrics is called.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Supplies the MinervaMetric from MinervaMetricsModule.buildEndpointStateMetrics, using only a logger and
 * a writer. Nothing is cached: each get() resolves both providers and calls the component again.
 */
public final class EndpointStateMetricsFactory implements Factory<MinervaMetric> {
  private final MinervaMetricsModule component;

  private final Provider<Logger2> loggerProvider;

  private final Provider<MinervaMetricsWriter> writerProvider;

  /**
   * Stores the three dependencies without checks, so a null argument only fails later, when get()
   * dereferences it.
   */
  public EndpointStateMetricsFactory(MinervaMetricsModule component,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider) {
    this.component = component;
    this.loggerProvider = loggerProvider;
    this.writerProvider = writerProvider;
  }

  public static EndpointStateMetricsFactory create(MinervaMetricsModule component,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider) {
    return new EndpointStateMetricsFactory(component, loggerProvider, writerProvider);
  }

  /**
   * The logger provider is resolved before the writer provider, and then both values go to
   * proxyProvide; if either provider throws, the module method is never reached.
   */
  public static MinervaMetric provideInstance(MinervaMetricsModule component,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider) {
    return proxyProvide(component, loggerProvider.get(), writerProvider.get());
  }

  public static MinervaMetric proxyProvide(MinervaMetricsModule object, Logger2 logger, MinervaMetricsWriter minervaMetricsWriter) {
    return object.buildEndpointStateMetrics(logger,minervaMetricsWriter);
  }

  @Override public MinervaMetric get() {
    return provideInstance(component, loggerProvider, writerProvider);
  }
}
