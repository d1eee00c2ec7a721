/*
 * Supplies a MinervaMetric from SaverComponent.createSessionSponsoredItem, fed by a Logger2, a
 * MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. get() hands the stored
 * component and providers to provideInstance. provideInstance calls each provider's get() from
 * left to right and passes the results to proxyProvide, the only place the component is called.
 * The static create and proxyProvide allow building the factory or producing the metric without
 * going through an instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

public final class SessionSponsoredItemFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  private final Provider<Logger2> sourceProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> settingsProvider;

  public SessionSponsoredItemFactory(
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
    return provideInstance(module, sourceProvider, stateProvider, settingsProvider);
  }

  public static MinervaMetric provideInstance(
      SaverComponent module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    // Java evaluates these arguments left to right, so the logger is resolved before the writer
    // and the sampling-rate provider. A provider that throws stops the chain before the component
    // is called.
    return proxyProvide(module, sourceProvider.get(), stateProvider.get(), settingsProvider.get());
  }

  public static SessionSponsoredItemFactory create(
      SaverComponent module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    return new SessionSponsoredItemFactory(module, sourceProvider, stateProvider, settingsProvider);
  }

  public static MinervaMetric proxyProvide(
      SaverComponent instance,
      Logger2 source,
      MinervaMetricsWriter state,
      ArcusSamplingRateControllerProvider settings) {
    return instance.createSessionSponsoredItem(source, state, settings);
  }
}
