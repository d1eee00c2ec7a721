/*
 * Lets the dependency graph get a MinervaMetric from
 * SaverComponent.createManifestUsedChangedMetric on demand. The factory keeps the component plus
 * providers for a Logger2, a MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. get
 * passes them to provideInstance, which calls get on each and forwards the results to
 * proxyProvideSource. No result is stored, so each get returns whatever the component builds on
 * that call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class ManifestUsedChangedMetricFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  /**
   * environment supplies the Logger2, query the MinervaMetricsWriter and imageLoader the
   * sampling-rate controller provider, matching the component method's parameter order.
   */
  private final Provider<Logger2> environment;

  private final Provider<MinervaMetricsWriter> query;

  private final Provider<ArcusSamplingRateControllerProvider> imageLoader;

  public ManifestUsedChangedMetricFactory(SaverComponent component, Provider<Logger2> environment,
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

  public static ManifestUsedChangedMetricFactory create(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query,
      Provider<ArcusSamplingRateControllerProvider> imageLoader) {
    return new ManifestUsedChangedMetricFactory(component, environment, query, imageLoader);
  }

  public static MinervaMetric provideInstance(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query,
      Provider<ArcusSamplingRateControllerProvider> imageLoader) {
    // Each provider is resolved exactly once per call, in argument order, before the component is
    // reached.
    return proxyProvideSource(component, environment.get(), query.get(), imageLoader.get());
  }

  public static MinervaMetric proxyProvideSource(SaverComponent component,
      Logger2 environment, MinervaMetricsWriter query, ArcusSamplingRateControllerProvider imageLoader) {
    // The component's result is returned unchanged, without a null check.
    return component.createManifestUsedChangedMetric(environment, query, imageLoader);
  }
}
