/*
 * Supplies Dagger with a MinervaMetric from the component's createProviderMismatchOnReporter.
 * get() gives the stored component and three providers to provideInstance, which calls get() on
 * each provider once and passes the values to proxyProvideRenderer, the one member that invokes
 * the component. The fields never change after construction and no result is kept, so each get()
 * runs the chain anew.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class ProviderMismatchOnReporterFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  /**
   * Supplies the Logger2, the component's first argument.
   */
  private final Provider<Logger2> environment;

  /**
   * Supplies the MinervaMetricsWriter, its second argument.
   */
  private final Provider<MinervaMetricsWriter> query;

  /**
   * Supplies the ArcusSamplingRateControllerProvider, its third argument.
   */
  private final Provider<ArcusSamplingRateControllerProvider> imageLoader;

  public ProviderMismatchOnReporterFactory(SaverComponent component, Provider<Logger2> environment,
      Provider<MinervaMetricsWriter> query,
      Provider<ArcusSamplingRateControllerProvider> imageLoader) {
    this.component = component;
    this.environment = environment;
    this.query = query;
    this.imageLoader = imageLoader;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(component, environment, query, imageLoader);
  }

  public static ProviderMismatchOnReporterFactory create(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query,
      Provider<ArcusSamplingRateControllerProvider> imageLoader) {
    return new ProviderMismatchOnReporterFactory(component, environment, query, imageLoader);
  }

  public static MinervaMetric provideInstance(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query,
      Provider<ArcusSamplingRateControllerProvider> imageLoader) {
    // Providers are read in argument order; one that throws prevents the rest and the component
    // call.
    return proxyProvideRenderer(component, environment.get(), query.get(), imageLoader.get());
  }

  public static MinervaMetric proxyProvideRenderer(SaverComponent component,
      Logger2 environment, MinervaMetricsWriter query, ArcusSamplingRateControllerProvider imageLoader) {
    // The component's result is returned without a null check.
    return component.createProviderMismatchOnReporter(environment, query, imageLoader);
  }
}
