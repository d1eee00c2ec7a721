/*
 * Adapts MinervaMetricsModule.buildTakeoverMetrics into a Dagger Factory of MinervaMetric. On each
 * get(), the Logger2 provider and then the MinervaMetricsWriter provider are resolved, and both
 * values are passed to the module method through proxyProvideDecoder. The module's result is
 * returned exactly as given, with no null check applied in this class.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Supplies a MinervaMetric built by buildTakeoverMetrics from a logger and a
 * MinervaMetricsWriter.
 */
public final class TakeoverMetricsFactory implements Factory<MinervaMetric> {
  private final MinervaMetricsModule component;

  private final Provider<Logger2> environment;

  private final Provider<MinervaMetricsWriter> query;

  /**
   * Only stores its arguments; the providers are first resolved when get() runs.
   */
  public TakeoverMetricsFactory(MinervaMetricsModule component, Provider<Logger2> environment,
      Provider<MinervaMetricsWriter> query) {
    this.component = component;
    this.environment = environment;
    this.query = query;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(component, environment, query);
  }

  public static TakeoverMetricsFactory create(MinervaMetricsModule component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    return new TakeoverMetricsFactory(component, environment, query);
  }

  /**
   * environment.get() runs before query.get() because Java evaluates arguments from left to right.
   */
  public static MinervaMetric provideInstance(MinervaMetricsModule component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    return proxyProvideDecoder(component, environment.get(), query.get());
  }

  public static MinervaMetric proxyProvideDecoder(MinervaMetricsModule component,
      Logger2 environment, MinervaMetricsWriter query) {
    return component.buildTakeoverMetrics(environment, query);
  }
}
