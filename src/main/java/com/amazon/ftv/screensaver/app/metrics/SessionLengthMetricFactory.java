/*
 * Supplies a MinervaMetric by resolving a Logger2, a MinervaMetricsWriter and an
 * ArcusSamplingRateControllerProvider from their providers and passing them to
 * SaverComponent.createSessionLengthMetric. The instance holds the component and the three
 * providers. get() passes them to the static provideInstance, which calls each provider's get() in
 * argument order and forwards the values to proxyProvide. The static create and proxyProvide let
 * the wiring build the factory, or call the component method, without an instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionLengthMetricFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  private final Provider<Logger2> sourceProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> settingsProvider;

  public SessionLengthMetricFactory(
      SaverComponent module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.stateProvider = stateProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MinervaMetric get() {
    // Providers are resolved on every call rather than at construction, so each get() asks them
    // again and calls the component method again.
    return provideInstance(module, sourceProvider, stateProvider, settingsProvider);
  }

  public static MinervaMetric provideInstance(
      SaverComponent module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    return proxyProvide(module, sourceProvider.get(), stateProvider.get(), settingsProvider.get());
  }

  public static SessionLengthMetricFactory create(
      SaverComponent module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    return new SessionLengthMetricFactory(module, sourceProvider, stateProvider, settingsProvider);
  }

  public static MinervaMetric proxyProvide(
      SaverComponent instance,
      Logger2 source,
      MinervaMetricsWriter state,
      ArcusSamplingRateControllerProvider settings) {
    return instance.createSessionLengthMetric(source, state, settings);
  }
}
