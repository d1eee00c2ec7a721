/*
 * Yields a MinervaMetricsWriter by resolving five inputs from their providers and passing them,
 * with the module, to SaverComponent's createReasonSchema. get() and the static provide() resolve
 * the providers in the same order: object, app version config, dimension validator, logger, flag.
 * Both then delegate to provideReasonSchema, the single place where the module is called. create()
 * only stores the providers; nothing is resolved until get() or provide() runs.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class ProvideReasonSchemaFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  /**
   * Typed only as Object, so the compiler checks nothing about this input; createReasonSchema
   * receives whatever the provider returns.
   */
  private final Provider<Object> objectProvider;

  private final Provider<AppVersionConfig> appVersionConfigProvider;

  private final Provider<ArcusDimensionValidator> arcusValidatorProvider;

  private final Provider<Logger2> loggerProvider;

  /**
   * Supplies the flag as a boxed Boolean. It is unboxed when passed to provideReasonSchema's
   * boolean parameter, so a null from this provider throws NullPointerException before the module
   * is reached.
   */
  private final Provider<Boolean> booleanProvider;

  public ProvideReasonSchemaFactory(SaverComponent module, Provider<Object> objectProvider,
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
    // Arguments are evaluated left to right, so if an earlier provider throws, the later providers
    // are never asked.
    return provideReasonSchema(module, objectProvider.get(), appVersionConfigProvider.get(), arcusValidatorProvider.get(),
        loggerProvider.get(), booleanProvider.get());
  }

  public static ProvideReasonSchemaFactory create(SaverComponent module,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider,
      Provider<ArcusDimensionValidator> arcusValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> booleanProvider) {
    return new ProvideReasonSchemaFactory(module, objectProvider, appVersionConfigProvider, arcusValidatorProvider,
        loggerProvider, booleanProvider);
  }

  public static MinervaMetricsWriter provide(SaverComponent module,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider,
      Provider<ArcusDimensionValidator> arcusValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> booleanProvider) {
    return provideReasonSchema(module, objectProvider.get(), appVersionConfigProvider.get(),
        arcusValidatorProvider.get(), loggerProvider.get(), booleanProvider.get());
  }

  public static MinervaMetricsWriter provideReasonSchema(SaverComponent module,
      Object object, AppVersionConfig appVersionConfig, ArcusDimensionValidator dimensionValidator, Logger2 logger, boolean flag) {
    // Returns the module's writer unchanged, with no null check, so whatever createReasonSchema
    // produces reaches every caller of get() and provide().
    return module.createReasonSchema(object, appVersionConfig, dimensionValidator, logger, flag);
  }
}
