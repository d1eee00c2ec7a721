/*
 * Exposes MinervaMetricsModule.createUserProfileMinervaConfig as a Factory of
 * MinervaMetricsWriter. Six references are captured at construction: the module and five
 * providers, for an untyped object, the app version config, the dimension validator, the logger
 * and a Boolean flag. get() forwards them to createInstance, which resolves each provider and
 * hands the values to provideAltSettingsState. That method is the only place the module is called.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Supplies the MinervaMetricsWriter from createUserProfileMinervaConfig. It takes the same five
 * inputs as FirstClientFactory and differs only in the module method called. Nothing is cached
 * between get() calls.
 */
@SuppressWarnings("checkstyle:MissingJavadocType")
public final class UserProfileMinervaConfigFactory
    implements Factory<MinervaMetricsWriter> {
  private final MinervaMetricsModule module;

  /**
   * Typed as Object, so whatever the graph binds here reaches the module with no type checking in
   * this class.
   */
  private final Provider<Object> objectProvider;

  private final Provider<AppVersionConfig> firstProvider;

  private final Provider<ArcusDimensionValidator> secondProvider;

  private final Provider<Logger2> clientProvider;

  /**
   * Boxed in the provider but consumed as a primitive boolean by provideAltSettingsState.
   */
  private final Provider<Boolean> flagProvider;

  public UserProfileMinervaConfigFactory(
    MinervaMetricsModule module,
    Provider<Object> objectProvider,
    Provider<AppVersionConfig> firstProvider,
    Provider<ArcusDimensionValidator> secondProvider,
    Provider<Logger2> clientProvider,
    Provider<Boolean> flagProvider) {
    this.module = module;
    this.objectProvider = objectProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.clientProvider = clientProvider;
    this.flagProvider = flagProvider;
  }

  public static UserProfileMinervaConfigFactory create(
    MinervaMetricsModule module,
    Provider<Object> objectProvider,
    Provider<AppVersionConfig> firstProvider,
    Provider<ArcusDimensionValidator> secondProvider,
    Provider<Logger2> clientProvider,
    Provider<Boolean> flagProvider) {
    return new UserProfileMinervaConfigFactory(
      module, objectProvider, firstProvider, secondProvider, clientProvider, flagProvider);
  }

  public static MinervaMetricsWriter createInstance(
    MinervaMetricsModule module,
    Provider<Object> objectProvider,
    Provider<AppVersionConfig> firstProvider,
    Provider<ArcusDimensionValidator> secondProvider,
    Provider<Logger2> clientProvider,
    Provider<Boolean> flagProvider) {
    // Providers are resolved in field order. flagProvider.get() is auto-unboxed into the boolean
    // parameter, so a null Boolean throws a NullPointerException here before the module is
    // reached.
    return provideAltSettingsState(
      module,
      objectProvider.get(),
      firstProvider.get(),
      secondProvider.get(),
      clientProvider.get(),
      flagProvider.get());
  }

  /**
   * Returns whatever createUserProfileMinervaConfig yields for the five values, which are passed
   * in the same order. No null check is applied to the writer.
   */
  public static MinervaMetricsWriter provideAltSettingsState(
    MinervaMetricsModule module,
    Object object,
    AppVersionConfig appVersionConfig,
    ArcusDimensionValidator dimensionValidator,
    Logger2 logger,
    boolean flag) {
    return module.createUserProfileMinervaConfig(
      object, appVersionConfig, dimensionValidator, logger, flag);
  }

  @Override
  public MinervaMetricsWriter get() {
    return createInstance(
      module, objectProvider, firstProvider, secondProvider, clientProvider, flagProvider);
  }
}
