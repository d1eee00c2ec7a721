/*
 * Wraps MinervaMetricsModule.buildEndpointStateExceptionMetrics as a Dagger Factory. get() passes
 * the stored module and two providers to provideInstance. provideInstance resolves them and hands
 * the values to proxyProvideQueryAlt. The static methods let callers use the same path with
 * providers or with already resolved values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Supplies a MinervaMetric built by buildEndpointStateExceptionMetrics from a logger and a
 * MinervaMetricsWriter.
 */
public final class EndpointStateExceptionMetricsFactory implements Factory<MinervaMetric> {
  /**
   * Held for the factory's lifetime, so every metric it supplies comes from this one module
   * instance.
   */
  private final MinervaMetricsModule component;

  private final Provider<Logger2> environment;

  private final Provider<MinervaMetricsWriter> query;

  public EndpointStateExceptionMetricsFactory(MinervaMetricsModule component, Provider<Logger2> environment,
      Provider<MinervaMetricsWriter> query) {
    this.component = component;
    this.environment = environment;
    this.query = query;
  }

  /**
   * Each call resolves both providers anew and calls the component again, with no caching.
   */
  @Override
  public MinervaMetric get() {
    return provideInstance(component, environment, query);
  }

  /**
   * Does the same as the constructor and adds no checks, so a null provider fails only later, with
   * NullPointerException, when get() runs.
   */
  public static EndpointStateExceptionMetricsFactory create(MinervaMetricsModule component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    return new EndpointStateExceptionMetricsFactory(component, environment, query);
  }

  public static MinervaMetric provideInstance(MinervaMetricsModule component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    // Arguments are evaluated left to right, so the logger provider runs first; if it throws, the
    // writer provider is never called.
    return proxyProvideQueryAlt(component, environment.get(), query.get());
  }

  public static MinervaMetric proxyProvideQueryAlt(MinervaMetricsModule component,
      Logger2 environment, MinervaMetricsWriter query) {
    // The component's result, including null, is returned unchecked.
    return component.buildEndpointStateExceptionMetrics(environment, query);
  }
}
