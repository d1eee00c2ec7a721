/*
 * Supplies a MinervaMetricsWriter built by
 * SaverComponent.createResourceProviderResetFromOverlaySchema. The constructor or create stores
 * the module and five providers. get() passes them to provideInstance, which resolves each
 * provider and hands the values to provideStateHolder, and that method makes the one module call.
 * Nothing is cached, so every get() resolves the providers and calls the module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

/**
 * @see SaverComponent#createResourceProviderResetFromOverlaySchema(Object, AppVersionConfig, ArcusDimensionValidator, Logger2, boolean)
 */
public final class ResourceProviderResetFromOverlaySchemaFactory implements Factory<MinervaMetricsWriter>{
  /**
   * Module whose createResourceProviderResetFromOverlaySchema builds each writer; the same
   * instance serves every get() on this factory.
   */
  private final SaverComponent module;

  private final Provider<Object> contextProvider;

  /**
   * Supplies the AppVersionConfig that goes to the module method as its second argument.
   */
  private final Provider<AppVersionConfig> optionsProvider;

  /**
   * Supplies the ArcusDimensionValidator that goes third.
   */
  private final Provider<ArcusDimensionValidator> listenerProvider;

  /**
   * Supplies the Logger2 that goes fourth.
   */
  private final Provider<Logger2> configProvider;

  /**
   * Supplies the Boolean behind the final boolean argument.
   */
  private final Provider<Boolean> flagProvider;

  /**
   * Only stores references and calls no provider, so no provider is queried before the first
   * get().
   */
  public ResourceProviderResetFromOverlaySchemaFactory(SaverComponent module, Provider<Object> contextProvider,
      Provider<AppVersionConfig> optionsProvider,
      Provider<ArcusDimensionValidator> listenerProvider, Provider<Logger2> configProvider,
      Provider<Boolean> flagProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.optionsProvider = optionsProvider;
    this.listenerProvider = listenerProvider;
    this.configProvider = configProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public MinervaMetricsWriter get() {
    return provideInstance(module, contextProvider, optionsProvider, listenerProvider, configProvider, flagProvider);
  }

  /**
   * Static route to the constructor, with the same argument order.
   */
  public static ResourceProviderResetFromOverlaySchemaFactory create(SaverComponent module,
      Provider<Object> contextProvider, Provider<AppVersionConfig> optionsProvider,
      Provider<ArcusDimensionValidator> listenerProvider, Provider<Logger2> configProvider,
      Provider<Boolean> flagProvider) {
    return new ResourceProviderResetFromOverlaySchemaFactory(module, contextProvider, optionsProvider, listenerProvider, configProvider, flagProvider);
  }

  /**
   * Providers are queried left to right. flagProvider.get() yields a Boolean that is unboxed for
   * the boolean parameter, so a null from that provider throws NullPointerException before
   * createResourceProviderResetFromOverlaySchema runs.
   */
  public static MinervaMetricsWriter provideInstance(SaverComponent module,
      Provider<Object> contextProvider, Provider<AppVersionConfig> optionsProvider,
      Provider<ArcusDimensionValidator> listenerProvider, Provider<Logger2> configProvider,
      Provider<Boolean> flagProvider) {
    return provideStateHolder(module, contextProvider.get(), optionsProvider.get(), listenerProvider.get(), configProvider.get(), flagProvider.get());
  }

  /**
   * The context is typed Object and passed through untouched. The writer returned by
   * createResourceProviderResetFromOverlaySchema is passed on without a null check.
   */
  public static MinervaMetricsWriter provideStateHolder(SaverComponent instance, Object context,
      AppVersionConfig options, ArcusDimensionValidator listener, Logger2 config, boolean flag) {
    return instance.createResourceProviderResetFromOverlaySchema(context, options, listener, config, flag);
  }
}
