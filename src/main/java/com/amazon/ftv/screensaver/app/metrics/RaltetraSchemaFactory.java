/*
 * Supplies a MinervaMetricsWriter by calling SaverComponent.createRaltetraSchema with five
 * dependencies. get() hands the stored providers to provide, which resolves each one and forwards
 * the values to createInstance, the only method that touches the component. Static create builds
 * the factory, and createInstance can be called directly by code that already holds the values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import app.metrics.minerva.MinervaMetricsWriter;
import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

/**
 * Dagger factory for the MinervaMetricsWriter from SaverComponent.createRaltetraSchema. Providers
 * are resolved on each get and never cached here.
 */
public final class RaltetraSchemaFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  /**
   * Typed as Object, so this class passes whatever value the provider yields on to
   * createRaltetraSchema without checking it.
   */
  private final Provider<Object> objectProvider;

  private final Provider<AppVersionConfig> appVersionProvider;

  private final Provider<ArcusDimensionValidator> dimensionValidatorProvider;

  private final Provider<Logger2> configProvider;

  /**
   * Yields a boxed Boolean that is unboxed when passed to createInstance; a null from this
   * provider makes provide throw NullPointerException before the component is reached.
   */
  private final Provider<Boolean> enabledProvider;

  public RaltetraSchemaFactory(SaverComponent module, Provider<Object> objectProvider,
      Provider<AppVersionConfig> appVersionProvider,
      Provider<ArcusDimensionValidator> dimensionValidatorProvider,
      Provider<Logger2> configProvider, Provider<Boolean> enabledProvider) {
    this.module = module;
    this.objectProvider = objectProvider;
    this.appVersionProvider = appVersionProvider;
    this.dimensionValidatorProvider = dimensionValidatorProvider;
    this.configProvider = configProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public MinervaMetricsWriter get() {
    return provide(module, objectProvider, appVersionProvider, dimensionValidatorProvider, configProvider, enabledProvider);
  }

  public static RaltetraSchemaFactory create(SaverComponent module, Provider<Object> objectProvider,
      Provider<AppVersionConfig> appVersionProvider,
      Provider<ArcusDimensionValidator> dimensionValidatorProvider,
      Provider<Logger2> configProvider, Provider<Boolean> enabledProvider) {
    return new RaltetraSchemaFactory(module, objectProvider, appVersionProvider, dimensionValidatorProvider, configProvider, enabledProvider);
  }

  public static MinervaMetricsWriter provide(SaverComponent module,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionProvider,
      Provider<ArcusDimensionValidator> dimensionValidatorProvider,
      Provider<Logger2> configProvider, Provider<Boolean> enabledProvider) {
    // Arguments are evaluated left to right, so the providers are asked in field order: the object
    // first and the enabled flag last. Each provider is asked exactly once per call of provide.
    return createInstance(module, objectProvider.get(), appVersionProvider.get(), dimensionValidatorProvider.get(), configProvider.get(), enabledProvider.get());
  }

  public static MinervaMetricsWriter createInstance(SaverComponent module, Object provider,
      AppVersionConfig appVersionConfig, ArcusDimensionValidator dimensionValidator, Logger2 config,
      boolean service) {
    // The component's result is returned without a null check, unlike ResourceLoaderFactory and
    // RemoteControlFactory, which wrap their module call in Preconditions.checkNotNull.
    return module.createRaltetraSchema(provider, appVersionConfig, dimensionValidator, config, service);
  }
}
