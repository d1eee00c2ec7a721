/*
 * Supplies the MinervaMetricsWriter that SaverComponent.createResourceProviderSchema builds from
 * an Object, an AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a boolean. get() hands
 * the stored module and providers to createInstance. createInstance resolves each provider once
 * and passes the values to provideZState, which makes the single module call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

/**
 * Supplies the MinervaMetricsWriter from createResourceProviderSchema. It takes the same five
 * inputs as FirstClientFactory and differs only in the module method. Each get() calls the
 * module again.
 */
@SuppressWarnings("checkstyle:MissingJavadocType")
public final class ResourceProviderSchemaFactory
    implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  /**
   * Supplies the first argument, which is typed Object and passed through unchanged.
   */
  private final Provider<Object> objectProvider;

  /**
   * Supplies the AppVersionConfig passed second.
   */
  private final Provider<AppVersionConfig> firstProvider;

  /**
   * Supplies the ArcusDimensionValidator passed third.
   */
  private final Provider<ArcusDimensionValidator> secondProvider;

  /**
   * Supplies the Logger2 passed fourth.
   */
  private final Provider<Logger2> clientProvider;

  /**
   * Its Boolean is unboxed for provideZState's boolean parameter, so a null value throws
   * NullPointerException before the module is called.
   */
  private final Provider<Boolean> flagProvider;

  public ResourceProviderSchemaFactory(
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

  public static ResourceProviderSchemaFactory create(
      SaverComponent module,
      Provider<Object> objectProvider,
      Provider<AppVersionConfig> firstProvider,
      Provider<ArcusDimensionValidator> secondProvider,
      Provider<Logger2> clientProvider,
      Provider<Boolean> flagProvider) {
    return new ResourceProviderSchemaFactory(
        module, objectProvider, firstProvider, secondProvider, clientProvider, flagProvider);
  }

  /**
   * Resolves the providers left to right in parameter order. If one throws, the later ones are not
   * queried and the module is not called.
   */
  public static MinervaMetricsWriter createInstance(
      SaverComponent module,
      Provider<Object> objectProvider,
      Provider<AppVersionConfig> firstProvider,
      Provider<ArcusDimensionValidator> secondProvider,
      Provider<Logger2> clientProvider,
    Provider<Boolean> flagProvider) {
    return provideZState(
        module,
        objectProvider.get(),
        firstProvider.get(),
        secondProvider.get(),
        clientProvider.get(),
      flagProvider.get());
  }

  /**
   * Returns whatever the module returns, with no null check.
   */
  public static MinervaMetricsWriter provideZState(
    SaverComponent module,
    Object object,
    AppVersionConfig appVersionConfig,
    ArcusDimensionValidator dimensionValidator,
    Logger2 logger,
    boolean flag) {
    return module.createResourceProviderSchema(
        object, appVersionConfig, dimensionValidator, logger, flag);
  }

  @Override
  public MinervaMetricsWriter get() {
    return createInstance(
        module, objectProvider, firstProvider, secondProvider, clientProvider, flagProvider);
  }
}
