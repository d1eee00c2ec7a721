/*
 * Supplies a MinervaMetric from SaverComponent.createResetFailureItem, which needs a Logger2, a
 * MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. get() passes the stored
 * component and providers to provideInstance, which resolves the three providers and hands the
 * values to provideSecondarySession, the single call into the component. Nothing beyond the
 * constructor arguments is stored between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

/**
 * @see SaverComponent#createResetFailureItem(Logger2, MinervaMetricsWriter, ArcusSamplingRateControllerProvider)
 */
public final class ResetFailureItemFactory implements Factory<MinervaMetric>{
  private final SaverComponent module;

  /**
   * Supplies the Logger2 argument; stateProvider supplies the writer and resolverProvider the
   * sampling controller, matching the parameter order of createResetFailureItem.
   */
  private final Provider<Logger2> configProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> resolverProvider;

  public ResetFailureItemFactory(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(module, configProvider, stateProvider, resolverProvider);
  }

  public static ResetFailureItemFactory create(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    return new ResetFailureItemFactory(module, configProvider, stateProvider, resolverProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    // Java evaluates these three get() calls left to right, so the logger is fetched first and the
    // sampling controller last.
    return provideSecondarySession(module, configProvider.get(), stateProvider.get(), resolverProvider.get());
  }

  public static MinervaMetric provideSecondarySession(SaverComponent instance, Logger2 config,
      MinervaMetricsWriter state, ArcusSamplingRateControllerProvider resolver) {
    // No null check is applied, so whatever the component returns reaches the caller of get()
    // unchanged.
    return instance.createResetFailureItem(config, state, resolver);
  }
}
