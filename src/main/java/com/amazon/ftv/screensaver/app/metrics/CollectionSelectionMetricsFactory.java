/*
 * Builds the collection-selection MinervaMetric for Dagger's Factory interface. get() passes the
 * module and two providers, all fixed at construction, to provideInstance. provideInstance
 * resolves a Logger2 and a MinervaMetricsWriter and hands them to proxyProvideResolverMetric,
 * which calls the module's builder.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Supplies a MinervaMetric by passing a Logger2 and a MinervaMetricsWriter to
 * MinervaMetricsModule.buildCollectionSelectionMetrics.
 */
public final class CollectionSelectionMetricsFactory implements Factory<MinervaMetric> {
  private final MinervaMetricsModule component;

  private final Provider<Logger2> viewProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  public CollectionSelectionMetricsFactory(MinervaMetricsModule component, Provider<Logger2> viewProvider,
      Provider<MinervaMetricsWriter> stateProvider) {
    this.component = component;
    this.viewProvider = viewProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public MinervaMetric get() {
    // Nothing is cached here, so each call resolves both providers again and invokes the module
    // builder again.
    return provideInstance(component, viewProvider, stateProvider);
  }

  public static CollectionSelectionMetricsFactory create(MinervaMetricsModule component,
      Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider) {
    return new CollectionSelectionMetricsFactory(component, viewProvider, stateProvider);
  }

  public static MinervaMetric provideInstance(MinervaMetricsModule component, Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider) {
    // Java evaluates arguments left to right, so the Logger2 provider is queried before the writer
    // provider.
    return proxyProvideResolverMetric(component, viewProvider.get(), stateProvider.get());
  }

  /**
   * Takes already-resolved values, so a caller holding a Logger2 and a writer can build the metric
   * without going through providers.
   */
  public static MinervaMetric proxyProvideResolverMetric(MinervaMetricsModule instance, Logger2 view, MinervaMetricsWriter state) {
    return instance.buildCollectionSelectionMetrics(view, state);
  }
}
