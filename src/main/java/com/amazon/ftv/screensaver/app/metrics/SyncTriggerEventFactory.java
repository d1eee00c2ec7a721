/*
 * Adapts ScreensaverMetricsFactory.createSyncTriggerEvent to Dagger's Factory contract. get()
 * forwards the stored component and five providers to provideInstance. That method resolves them
 * left to right, in the order object, app version config, dimension validator, logger and enabled
 * flag. It passes the results to proxyProvide, the one call site of createSyncTriggerEvent.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the MinervaMetricsWriter from ScreensaverMetricsFactory.createSyncTriggerEvent. Nothing
 * is cached: every get() resolves all five providers and calls the component again.
 */
public final class SyncTriggerEventFactory implements Factory<MinervaMetricsWriter> {
  private final ScreensaverMetricsFactory component;

  /**
   * Typed as plain Object; whatever it yields is passed unchanged as the first argument of
   * createSyncTriggerEvent.
   */
  private final Provider<Object> objectProvider;

  private final Provider<AppVersionConfig> appVersionConfigProvider;

  private final Provider<ArcusDimensionValidator> dimensionValidatorProvider;

  private final Provider<Logger2> loggerProvider;

  /**
   * Its Boolean is unboxed into the primitive z parameter of proxyProvide, so a provider that
   * returns null makes get() throw a NullPointerException before the component is called.
   */
  private final Provider<Boolean> enabledProvider;

  public SyncTriggerEventFactory(ScreensaverMetricsFactory component,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider,
      Provider<ArcusDimensionValidator> dimensionValidatorProvider,
      Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
    this.component = component;
    this.objectProvider = objectProvider;
    this.appVersionConfigProvider = appVersionConfigProvider;
    this.dimensionValidatorProvider = dimensionValidatorProvider;
    this.loggerProvider = loggerProvider;
    this.enabledProvider = enabledProvider;
  }

  public static SyncTriggerEventFactory create(ScreensaverMetricsFactory component,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider,
      Provider<ArcusDimensionValidator> dimensionValidatorProvider,
      Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
    return new SyncTriggerEventFactory(component, objectProvider, appVersionConfigProvider,
        dimensionValidatorProvider, loggerProvider, enabledProvider);
  }

  public static MinervaMetricsWriter provideInstance(ScreensaverMetricsFactory component,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider,
      Provider<ArcusDimensionValidator> dimensionValidatorProvider,
      Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
    return proxyProvide(component, objectProvider.get(), appVersionConfigProvider.get(), dimensionValidatorProvider.get(), loggerProvider.get(), enabledProvider.get());
  }

  /**
   * The parameter order matches createSyncTriggerEvent exactly, and z carries the flag taken from
   * enabledProvider, so reordering either side silently swaps arguments of the same type.
   */
  public static MinervaMetricsWriter proxyProvide(ScreensaverMetricsFactory object, Object object1, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator, Logger2 logger, boolean z) {
    return object.createSyncTriggerEvent(object1,appVersionConfig, arcusDimensionValidator, logger,z);
  }

  @Override public MinervaMetricsWriter get() {
    return provideInstance(component, objectProvider, appVersionConfigProvider, dimensionValidatorProvider, loggerProvider, enabledProvider);
  }
}
