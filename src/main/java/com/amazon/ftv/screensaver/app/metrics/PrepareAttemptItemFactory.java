/*
 * get() hands the component and three providers to provideInstance. provideInstance resolves them
 * once each and passes the values to proxyProvideBinderMetric. proxyProvideBinderMetric makes the
 * single createPrepareAttemptItem call. No value is stored between calls, so every get() resolves
 * the providers again and returns whatever the component produces.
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
 * Supplies a MinervaMetric from createPrepareAttemptItem, built from a logger, a writer and an
 * ArcusSamplingRateControllerProvider.
 */
public final class PrepareAttemptItemFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  /**
   * viewProvider supplies the Logger2, stateProvider the MinervaMetricsWriter and configProvider
   * the sampling-rate provider.
   */
  private final Provider<Logger2> viewProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> configProvider;

  public PrepareAttemptItemFactory(SaverComponent component, Provider<Logger2> viewProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> configProvider) {
    this.component = component;
    this.viewProvider = viewProvider;
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(component, viewProvider, stateProvider, configProvider);
  }

  public static PrepareAttemptItemFactory create(SaverComponent component, Provider<Logger2> viewProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> configProvider) {
    return new PrepareAttemptItemFactory(component, viewProvider, stateProvider, configProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent component, Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    // The arguments are evaluated left to right, so the logger, writer and sampling-rate provider
    // are each resolved once, in that order.
    return proxyProvideBinderMetric(component, viewProvider.get(), stateProvider.get(), configProvider.get());
  }

  public static MinervaMetric proxyProvideBinderMetric(SaverComponent instance, Logger2 view, MinervaMetricsWriter state, ArcusSamplingRateControllerProvider config) {
    // The component's return value passes through unchanged, without a null check.
    return instance.createPrepareAttemptItem(view, state, config);
  }
}
