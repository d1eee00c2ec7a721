/*
 * Dagger factory whose get() re-runs the whole chain each time: provideState resolves the five
 * stored providers and passes the values to proxyProvideScreenStateWriter, which calls
 * SaverComponent.createDpsMetrics. The six fields are set once in the constructor and never
 * reassigned, and no result is cached between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

/**
 * Supplies the MinervaMetricsWriter from createDpsMetrics. It is built from a host object,
 * an AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a boolean.
 */
public final class DpsMetricsFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent component;

  private final Provider<Object> hostProvider;

  private final Provider<AppVersionConfig> primaryProvider;

  private final Provider<ArcusDimensionValidator> secondaryProvider;

  private final Provider<Logger2> viewProvider;

  /**
   * Boxed Boolean; provideState unboxes it for the boolean parameter, so a null from this provider
   * ends in NullPointerException before the component is called.
   */
  private final Provider<Boolean> flagProvider;

  public DpsMetricsFactory(SaverComponent component, Provider<Object> hostProvider,
      Provider<AppVersionConfig> primaryProvider,
      Provider<ArcusDimensionValidator> secondaryProvider, Provider<Logger2> viewProvider,
      Provider<Boolean> flagProvider) {
    this.component = component;
    this.hostProvider = hostProvider;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
    this.viewProvider = viewProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public MinervaMetricsWriter get() {
    return provideState(component, hostProvider, primaryProvider, secondaryProvider, viewProvider, flagProvider);
  }

  public static DpsMetricsFactory create(SaverComponent component,
      Provider<Object> hostProvider, Provider<AppVersionConfig> primaryProvider,
      Provider<ArcusDimensionValidator> secondaryProvider, Provider<Logger2> viewProvider,
      Provider<Boolean> flagProvider) {
    // Static factory identical to the constructor; nothing is resolved until get().
    return new DpsMetricsFactory(component, hostProvider, primaryProvider, secondaryProvider, viewProvider, flagProvider);
  }

  public static MinervaMetricsWriter provideState(SaverComponent component, Provider<Object> hostProvider, Provider<AppVersionConfig> primaryProvider, Provider<ArcusDimensionValidator> secondaryProvider, Provider<Logger2> viewProvider, Provider<Boolean> flagProvider) {
    // Providers are resolved left to right, host first and flag last, so an exception from an
    // earlier provider means the later ones are never asked.
    return proxyProvideScreenStateWriter(component, hostProvider.get(), primaryProvider.get(), secondaryProvider.get(), viewProvider.get(), flagProvider.get());
  }

  public static MinervaMetricsWriter proxyProvideScreenStateWriter(SaverComponent instance, Object host, AppVersionConfig primary, ArcusDimensionValidator secondary, Logger2 view, boolean flag) {
    // The component's result is returned without a null check.
    return instance.createDpsMetrics(host, primary, secondary, view, flag);
  }
}
