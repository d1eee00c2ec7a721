/*
 * Builds a MinervaMetric by calling SaverComponent.createStockPhotoCollectionMetrics with a
 * Logger2 and a MinervaMetricsWriter. The factory keeps the component and two providers. Each
 * get() resolves both providers again and passes the results through provideInstance to
 * proxyProvideImageSource, so nothing is cached at this level.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class StockPhotoCollectionMetricsFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  private final Provider<Logger2> environment;

  private final Provider<MinervaMetricsWriter> query;

  public StockPhotoCollectionMetricsFactory(SaverComponent component, Provider<Logger2> environment,
      Provider<MinervaMetricsWriter> query) {
    this.component = component;
    this.environment = environment;
    this.query = query;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(component, environment, query);
  }

  public static StockPhotoCollectionMetricsFactory create(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    return new StockPhotoCollectionMetricsFactory(component, environment, query);
  }

  /**
   * The logger provider is resolved before the writer provider, because Java evaluates arguments
   * left to right.
   */
  public static MinervaMetric provideInstance(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    return proxyProvideImageSource(component, environment.get(), query.get());
  }

  /**
   * No null check is made, so whatever the component returns goes straight back to the caller.
   */
  public static MinervaMetric proxyProvideImageSource(SaverComponent component,
      Logger2 environment, MinervaMetricsWriter query) {
    return component.createStockPhotoCollectionMetrics(environment, query);
  }
}
