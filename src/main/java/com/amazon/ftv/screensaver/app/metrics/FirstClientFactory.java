/*
 * Builds a MinervaMetricsWriter through SaverComponent.createFirstClient from an Object, an
 * AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a Boolean flag. get() hands the
 * stored providers to createInstance, which resolves each one once, and then provideSettingsState
 * calls the module. No result is cached, and the module's return value is passed back without a
 * null check.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

@SuppressWarnings("checkstyle:MissingJavadocType")
public final class FirstClientFactory
    implements Factory<MinervaMetricsWriter> {
  /**
   * SaverComponent that creates the writer on every get().
   */
  private final SaverComponent module;

  /**
   * Untyped input; whatever it yields is passed to createFirstClient as the first argument.
   */
  private final Provider<Object> objectProvider;

  /**
   * Supplies the AppVersionConfig for the second module argument.
   */
  private final Provider<AppVersionConfig> firstProvider;

  /**
   * Supplies the ArcusDimensionValidator for the third module argument.
   */
  private final Provider<ArcusDimensionValidator> secondProvider;

  /**
   * Supplies the Logger2 for the fourth module argument.
   */
  private final Provider<Logger2> clientProvider;

  /**
   * Boxed flag that is unboxed to a primitive boolean when passed on to provideSettingsState.
   */
  private final Provider<Boolean> flagProvider;

  public FirstClientFactory(
    SaverComponent module,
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

  public static FirstClientFactory create(
    SaverComponent module,
    Provider<Object> objectProvider,
    Provider<AppVersionConfig> firstProvider,
    Provider<ArcusDimensionValidator> secondProvider,
    Provider<Logger2> clientProvider,
    Provider<Boolean> flagProvider) {
    return new FirstClientFactory(
      module, objectProvider, firstProvider, secondProvider, clientProvider, flagProvider);
  }

  public static MinervaMetricsWriter createInstance(
    SaverComponent module,
    Provider<Object> objectProvider,
    Provider<AppVersionConfig> firstProvider,
    Provider<ArcusDimensionValidator> secondProvider,
    Provider<Logger2> clientProvider,
    Provider<Boolean> flagProvider) {
    // Providers resolve in parameter order. The Boolean from flagProvider is auto-unboxed here, so
    // a null value throws NullPointerException before the module is reached.
    return provideSettingsState(
      module,
      objectProvider.get(),
      firstProvider.get(),
      secondProvider.get(),
      clientProvider.get(),
      flagProvider.get());
  }

  public static MinervaMetricsWriter provideSettingsState(
    SaverComponent module,
    Object object,
    AppVersionConfig appVersionConfig,
    ArcusDimensionValidator dimensionValidator,
    Logger2 logger,
    boolean flag) {
    // Whatever createFirstClient returns, null included, goes straight back to the caller.
    return module.createFirstClient(
      object, appVersionConfig, dimensionValidator, logger, flag);
  }

  @Override
  public MinervaMetricsWriter get() {
    // Each call resolves all five providers again and asks the module for a writer.
    return createInstance(
      module, objectProvider, firstProvider, secondProvider, clientProvider, flagProvider);
  }
}
