package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a MinervaMetric built by createAppVersionEvent from a logger and a
 * MinervaMetricsWriter.
 */
public final class DecoderFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  private final Provider<Logger2> environment;

  private final Provider<MinervaMetricsWriter> query;

  public DecoderFactory(SaverComponent component, Provider<Logger2> environment,
      Provider<MinervaMetricsWriter> query) {
    this.component = component;
    this.environment = environment;
    this.query = query;
  }

  /**
   * Every call re-resolves both providers and calls the component anew.
   */
  @Override
  public MinervaMetric get() {
    return provideInstance(component, environment, query);
  }

  public static DecoderFactory create(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    return new DecoderFactory(component, environment, query);
  }

  public static MinervaMetric provideInstance(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    return proxyProvideDecoder(component, environment.get(), query.get());
  }

  public static MinervaMetric proxyProvideDecoder(SaverComponent component,
      Logger2 environment, MinervaMetricsWriter query) {
    // A null result from the component is returned without any check.
    return component.createAppVersionEvent(environment, query);
  }
}
