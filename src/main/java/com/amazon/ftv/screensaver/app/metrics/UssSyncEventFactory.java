/*
 * Produces a MinervaMetricsWriter from SaverComponent.createUssSyncEvent, which takes an untyped
 * object, the app version config, a dimension validator, a logger and a boolean flag. get() and
 * the static provide both resolve the five providers in that order and pass the values to
 * provideSettingsState, which makes the one component call. create builds a factory around the
 * same providers. Nothing is cached, so every get() asks each provider again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class UssSyncEventFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  /**
   * Typed as Object, so whatever this provider returns is passed on without a type check.
   */
  private final Provider<Object> objectProvider;

  private final Provider<AppVersionConfig> appVersionConfigProvider;

  private final Provider<ArcusDimensionValidator> arcusValidatorProvider;

  private final Provider<Logger2> loggerProvider;

  /**
   * Its Boolean is unboxed when passed to provideSettingsState, so a null from this provider
   * throws NullPointerException before the component is called.
   */
  private final Provider<Boolean> booleanProvider;

  public UssSyncEventFactory(SaverComponent module, Provider<Object> objectProvider,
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
    return provideSettingsState(module, objectProvider.get(), appVersionConfigProvider.get(), arcusValidatorProvider.get(),
        loggerProvider.get(), booleanProvider.get());
  }

  public static UssSyncEventFactory create(SaverComponent module,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider,
      Provider<ArcusDimensionValidator> arcusValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> booleanProvider) {
    return new UssSyncEventFactory(module, objectProvider, appVersionConfigProvider, arcusValidatorProvider,
        loggerProvider, booleanProvider);
  }

  /**
   * Does the same work as get() for callers that hold the providers but no factory instance.
   */
  public static MinervaMetricsWriter provide(SaverComponent module,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider,
      Provider<ArcusDimensionValidator> arcusValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> booleanProvider) {
    return provideSettingsState(module, objectProvider.get(), appVersionConfigProvider.get(),
        arcusValidatorProvider.get(), loggerProvider.get(), booleanProvider.get());
  }

  public static MinervaMetricsWriter provideSettingsState(SaverComponent module,
      Object object, AppVersionConfig appVersionConfig, ArcusDimensionValidator dimensionValidator, Logger2 logger, boolean flag) {
    // The writer the component returns is not checked for null.
    return module.createUssSyncEvent(object, appVersionConfig, dimensionValidator, logger, flag);
  }
}
