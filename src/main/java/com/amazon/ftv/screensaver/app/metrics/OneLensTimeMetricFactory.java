/*
 * Turns a logger, a metrics writer and a sampling-rate controller provider into a MinervaMetric by
 * delegating to SaverComponent.createOneLensTimeMetric. The injection framework calls get(), which
 * hands the stored providers to provideInstance. That method resolves them into plain values and
 * passes them to proxyProvide, whose single call does the construction. No result is cached here,
 * so any caching must come from the providers or the component.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the MinervaMetric from SaverComponent.createOneLensTimeMetric. Unlike the primary and
 * secondary variants, it also passes an ArcusSamplingRateControllerProvider. Each get() resolves
 * all three providers again.
 */
public final class OneLensTimeMetricFactory implements Factory<MinervaMetric> {
  /**
   * Receives the create call on each get(). It is kept as given, without a null check, so a null
   * component only fails when get() runs.
   */
  private final SaverComponent component;

  private final Provider<Logger2> loggerProvider;

  private final Provider<MinervaMetricsWriter> writerProvider;

  private final Provider<ArcusSamplingRateControllerProvider> samplingRateProvider;

  public OneLensTimeMetricFactory(SaverComponent component,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider,
      Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
    this.component = component;
    this.loggerProvider = loggerProvider;
    this.writerProvider = writerProvider;
    this.samplingRateProvider = samplingRateProvider;
  }

  public static OneLensTimeMetricFactory create(SaverComponent component,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider,
      Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
    return new OneLensTimeMetricFactory(component, loggerProvider, writerProvider, samplingRateProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent component,
      Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> writerProvider,
      Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
    // Arguments are evaluated left to right, so the logger is resolved first and the sampling-rate
    // controller last; if one provider throws, the later ones and the component are never called.
    return proxyProvide(component, loggerProvider.get(), writerProvider.get(), samplingRateProvider.get());
  }

  public static MinervaMetric proxyProvide(SaverComponent object, Logger2 logger, MinervaMetricsWriter minervaMetricsWriter, ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider) {
    return object.createOneLensTimeMetric(logger,minervaMetricsWriter,arcusSamplingRateControllerProvider);
  }

  @Override public MinervaMetric get() {
    return provideInstance(component, loggerProvider, writerProvider, samplingRateProvider);
  }
}
