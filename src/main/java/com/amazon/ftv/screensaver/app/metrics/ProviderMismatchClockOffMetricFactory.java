/*
 * Hands Dagger a MinervaMetric produced by the component's createProviderMismatchClockOffMetric.
 * get() passes the four final fields to provideInstance, which turns each provider into a value
 * with one get() call and delegates to provideLateBoundSession, where the module call happens.
 * Only that module call depends on this metric type; the other members are plumbing, and each
 * get() returns the module's result for that call rather than one stored here.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * @see SaverComponent#createProviderMismatchClockOffMetric(Logger2, MinervaMetricsWriter, ArcusSamplingRateControllerProvider)
 */
public final class ProviderMismatchClockOffMetricFactory implements Factory<MinervaMetric>{
  private final SaverComponent module;

  /**
   * Supplies the Logger2 argument, passed first to the module.
   */
  private final Provider<Logger2> configProvider;

  /**
   * Supplies the MinervaMetricsWriter argument, passed second.
   */
  private final Provider<MinervaMetricsWriter> stateProvider;

  /**
   * Supplies the ArcusSamplingRateControllerProvider argument, passed last.
   */
  private final Provider<ArcusSamplingRateControllerProvider> resolverProvider;

  public ProviderMismatchClockOffMetricFactory(SaverComponent module,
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

  public static ProviderMismatchClockOffMetricFactory create(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    return new ProviderMismatchClockOffMetricFactory(module, configProvider, stateProvider, resolverProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> resolverProvider) {
    // The three providers are queried left to right; an exception from one leaves the later ones
    // and the module untouched.
    return provideLateBoundSession(module, configProvider.get(), stateProvider.get(), resolverProvider.get());
  }

  public static MinervaMetric provideLateBoundSession(SaverComponent instance, Logger2 config,
      MinervaMetricsWriter state, ArcusSamplingRateControllerProvider resolver) {
    // The module's result is returned as is, with no null check.
    return instance.createProviderMismatchClockOffMetric(config, state, resolver);
  }
}
