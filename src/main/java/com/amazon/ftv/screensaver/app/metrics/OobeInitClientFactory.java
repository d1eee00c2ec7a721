/*
 * Creates a MinervaMetricsWriter by calling SaverComponent.createOobeInitClient with a resolved
 * Object, AppVersionConfig, ArcusDimensionValidator, Logger2 and boolean. Two paths reach that
 * call. get() resolves the stored providers itself and calls provideDisplay directly, while the
 * static provide does the same work for callers that hold providers but no factory instance.
 * provideDisplay is the only method that touches the component, so a change to the arguments made
 * there reaches both paths.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Builds a MinervaMetricsWriter through SaverComponent's createOobeInitClient from the same five
 * inputs as UssSyncEventFactory. The first input is typed only as Object.
 */
public final class OobeInitClientFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  private final Provider<Object> objectProvider;

  private final Provider<AppVersionConfig> appVersionConfigProvider;

  private final Provider<ArcusDimensionValidator> arcusValidatorProvider;

  private final Provider<Logger2> loggerProvider;

  private final Provider<Boolean> booleanProvider;

  public OobeInitClientFactory(SaverComponent module, Provider<Object> objectProvider,
      Provider<AppVersionConfig> appVersionConfigProvider,
      Provider<ArcusDimensionValidator> arcusValidatorProvider,
      Provider<Logger2> loggerProvider, Provider<Boolean> booleanProvider) {

    this.module = module;
    this.objectProvider = objectProvider;
    this.appVersionConfigProvider = appVersionConfigProvider;
    this.arcusValidatorProvider = arcusValidatorProvider;
    this.loggerProvider = loggerProvider;
    this.booleanProvider = booleanProvider;
  }

  @Override
	public MinervaMetricsWriter get() {
    // Resolves the providers inline instead of going through provide, so this method and provide
    // must list the providers in the same order to stay alike. The Boolean from booleanProvider is
    // auto-unboxed, and a null one throws NullPointerException before the component call.
    return provideDisplay(module, objectProvider.get(), appVersionConfigProvider.get(), arcusValidatorProvider.get(),
        loggerProvider.get(), booleanProvider.get());
  }

  public static OobeInitClientFactory create(SaverComponent module,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider,
      Provider<ArcusDimensionValidator> arcusValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> booleanProvider) {
    return new OobeInitClientFactory(module, objectProvider, appVersionConfigProvider, arcusValidatorProvider,
        loggerProvider, booleanProvider);
  }

  /**
   * Does the same resolution as get(), but statically; every call asks all five providers again.
   */
  public static MinervaMetricsWriter provide(SaverComponent module,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider,
      Provider<ArcusDimensionValidator> arcusValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> booleanProvider) {
    return provideDisplay(module, objectProvider.get(), appVersionConfigProvider.get(),
        arcusValidatorProvider.get(), loggerProvider.get(), booleanProvider.get());
  }

  public static MinervaMetricsWriter provideDisplay(SaverComponent module,
      Object object, AppVersionConfig appVersionConfig, ArcusDimensionValidator dimensionValidator, Logger2 logger, boolean flag) {
    return module.createOobeInitClient(object, appVersionConfig, dimensionValidator, logger, flag);
  }
}
