/*
 * Wires Dagger's Factory contract to MinervaMetricsModule.buildOneLensMetrics: get() hands the
 * stored module and both providers to provideInstance, which resolves them into a logger and a
 * writer for proxyProvide.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Supplies the MinervaMetric from MinervaMetricsModule.buildOneLensMetrics. Nothing is cached here:
 * each get() asks both providers again and calls the component method again.
 */
public final class OneLensMetricsFactory implements Factory<MinervaMetric> {
  private final MinervaMetricsModule component;

  /**
   * Resolved into the Logger2 that becomes the first argument of buildOneLensMetrics.
   */
  private final Provider<Logger2> sourceProvider;

  /**
   * Resolved into the MinervaMetricsWriter that becomes the second argument of
   * buildOneLensMetrics.
   */
  private final Provider<MinervaMetricsWriter> dependencyProvider;

  public OneLensMetricsFactory(MinervaMetricsModule component,
      Provider<Logger2> sourceProvider, Provider<MinervaMetricsWriter> dependencyProvider) {
    this.component = component;
    this.sourceProvider = sourceProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static OneLensMetricsFactory create(MinervaMetricsModule component,
      Provider<Logger2> sourceProvider, Provider<MinervaMetricsWriter> dependencyProvider) {
    return new OneLensMetricsFactory(component, sourceProvider, dependencyProvider);
  }

  public static MinervaMetric provideInstance(MinervaMetricsModule component,
      Provider<Logger2> sourceProvider, Provider<MinervaMetricsWriter> dependencyProvider) {
    return proxyProvide(component, sourceProvider.get(), dependencyProvider.get());
  }

  /**
   * Takes values that are already resolved, so a caller holding a logger and a writer can build
   * the metric without providers; it adds no checks of its own.
   */
  public static MinervaMetric proxyProvide(MinervaMetricsModule object, Logger2 logger, MinervaMetricsWriter minervaMetricsWriter) {
    return object.buildOneLensMetrics(logger,minervaMetricsWriter);
  }

  @Override public MinervaMetric get() {
    return provideInstance(component, sourceProvider, dependencyProvider);
  }
}
