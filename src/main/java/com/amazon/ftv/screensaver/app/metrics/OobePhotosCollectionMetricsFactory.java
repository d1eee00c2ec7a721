/*
 * get() is the entry point the injection framework uses. It passes the stored providers to
 * provideInstance, which resolves the logger and then the writer and hands both to
 * proxyProvideContextMetric, the only method that calls the component. The static methods let
 * callers skip the instance and pass either providers or ready values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Supplies a MinervaMetric by passing a Logger2 and a MinervaMetricsWriter to
 * SaverComponent.createOobePhotosCollectionMetrics.
 */
public final class OobePhotosCollectionMetricsFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  /**
   * Supplies the Logger2, and stateProvider supplies the MinervaMetricsWriter.
   */
  private final Provider<Logger2> viewProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  public OobePhotosCollectionMetricsFactory(SaverComponent component, Provider<Logger2> viewProvider,
      Provider<MinervaMetricsWriter> stateProvider) {
    this.component = component;
    this.viewProvider = viewProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public MinervaMetric get() {
    // Nothing is cached, so each call resolves both providers and calls the component again.
    return provideInstance(component, viewProvider, stateProvider);
  }

  public static OobePhotosCollectionMetricsFactory create(SaverComponent component,
      Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider) {
    return new OobePhotosCollectionMetricsFactory(component, viewProvider, stateProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent component, Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider) {
    return proxyProvideContextMetric(component, viewProvider.get(), stateProvider.get());
  }

  public static MinervaMetric proxyProvideContextMetric(SaverComponent instance, Logger2 view, MinervaMetricsWriter state) {
    return instance.createOobePhotosCollectionMetrics(view, state);
  }
}
