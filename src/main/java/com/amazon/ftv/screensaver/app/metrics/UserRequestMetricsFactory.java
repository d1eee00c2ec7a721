/*
 * Wraps SaverComponent.createUserRequestMetrics for injection. get() delegates to provideInstance,
 * which resolves the providers and passes the values to proxyProvide. create and the two static
 * methods serve callers that hold only providers or only ready values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

/**
 * Supplies the MinervaMetric from SaverComponent.createUserRequestMetrics, using only a logger and a
 * writer. Nothing is cached: each get() resolves both providers and calls the component again.
 */
public final class UserRequestMetricsFactory implements Factory<MinervaMetric> {
  /**
   * This SaverComponent comes from the component.metrics package, not the di.metrics one imported
   * by ThumbnailSuccessMetricFactory2 and UpdateManifestMetricsFactory.
   */
  private final SaverComponent component;

  private final Provider<Logger2> loggerProvider;

  private final Provider<MinervaMetricsWriter> writerProvider;

  public UserRequestMetricsFactory(SaverComponent component,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider) {
    this.component = component;
    this.loggerProvider = loggerProvider;
    this.writerProvider = writerProvider;
  }

  public static UserRequestMetricsFactory create(SaverComponent component,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider) {
    return new UserRequestMetricsFactory(component, loggerProvider, writerProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent component,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider) {
    // The logger is resolved before the writer; an exception from either provider propagates and
    // the component is not called.
    return proxyProvide(component, loggerProvider.get(), writerProvider.get());
  }

  public static MinervaMetric proxyProvide(SaverComponent object, Logger2 logger, MinervaMetricsWriter minervaMetricsWriter) {
    // The component's result is returned without a null check.
    return object.createUserRequestMetrics(logger,minervaMetricsWriter);
  }

  @Override public MinervaMetric get() {
    return provideInstance(component, loggerProvider, writerProvider);
  }
}
