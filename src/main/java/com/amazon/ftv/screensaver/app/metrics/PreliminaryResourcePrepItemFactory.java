/*
 * Each get() resolves the three providers and then calls the component once. get() goes to
 * provideInstance, which resolves each provider once and passes the values to
 * proxyProvideSessionWithSettingsMetric. That method makes the single module call. Nothing is
 * cached, so the module is asked again on every get().
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

/**
 * Supplies a MinervaMetric from createPreliminaryResourcePrepItem, which also takes an
 * ArcusSamplingRateControllerProvider.
 */
public final class PreliminaryResourcePrepItemFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  /**
   * viewProvider supplies the Logger2, stateProvider the MinervaMetricsWriter and settingsProvider
   * the sampling-rate provider. All are final and set only in the constructor.
   */
  private final Provider<Logger2> viewProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> settingsProvider;

  public PreliminaryResourcePrepItemFactory(SaverComponent component,
      Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    this.component = component;
    this.viewProvider = viewProvider;
    this.stateProvider = stateProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(component, viewProvider, stateProvider, settingsProvider);
  }

  public static PreliminaryResourcePrepItemFactory create(SaverComponent component,
      Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    return new PreliminaryResourcePrepItemFactory(component, viewProvider, stateProvider, settingsProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent component, Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider, Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    // The logger, writer and sampling-rate provider are resolved left to right, once each per
    // call.
    return proxyProvideSessionWithSettingsMetric(component, viewProvider.get(), stateProvider.get(), settingsProvider.get());
  }

  public static MinervaMetric proxyProvideSessionWithSettingsMetric(SaverComponent instance, Logger2 view, MinervaMetricsWriter state, ArcusSamplingRateControllerProvider settings) {
    // The component's result is returned as it is. A null would reach the caller, since this path
    // has no Preconditions check.
    return instance.createPreliminaryResourcePrepItem(view, state, settings);
  }
}
