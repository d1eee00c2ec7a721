package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * @see SaverComponent#createBasicClient(Object, AppVersionConfig, ArcusDimensionValidator, Logger2, boolean)
 */
public final class BasicClientFactory implements Factory<MinervaMetricsWriter>{
  private final SaverComponent module;

  private final Provider<Object> contextProvider;

  private final Provider<AppVersionConfig> optionsProvider;

  private final Provider<ArcusDimensionValidator> listenerProvider;

  private final Provider<Logger2> configProvider;

  private final Provider<Boolean> flagProvider;

  public BasicClientFactory(SaverComponent module, Provider<Object> contextProvider,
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

  /**
   * Nothing is cached. Each get() asks all five providers again and calls createBasicClient anew.
   */
  @Override
  public MinervaMetricsWriter get() {
    return provideInstance(module, contextProvider, optionsProvider, listenerProvider, configProvider, flagProvider);
  }

  public static BasicClientFactory create(SaverComponent module, Provider<Object> contextProvider,
      Provider<AppVersionConfig> optionsProvider,
      Provider<ArcusDimensionValidator> listenerProvider, Provider<Logger2> configProvider,
      Provider<Boolean> flagProvider) {
    return new BasicClientFactory(module, contextProvider, optionsProvider, listenerProvider, configProvider, flagProvider);
  }

  /**
   * Arguments are evaluated left to right. The Boolean from flagProvider is unboxed to boolean, so
   * a null flag throws NullPointerException and createBasicClient is never reached.
   */
  public static MinervaMetricsWriter provideInstance(SaverComponent module,
      Provider<Object> contextProvider, Provider<AppVersionConfig> optionsProvider,
      Provider<ArcusDimensionValidator> listenerProvider, Provider<Logger2> configProvider,
      Provider<Boolean> flagProvider) {
    return provideFlaggedState(module, contextProvider.get(), optionsProvider.get(), listenerProvider.get(), configProvider.get(), flagProvider.get());
  }

  /**
   * The Object context is forwarded without a cast or check. createBasicClient's result is
   * returned even if it is null.
   */
  public static MinervaMetricsWriter provideFlaggedState(SaverComponent instance, Object context,
      AppVersionConfig options, ArcusDimensionValidator listener, Logger2 config, boolean flag) {
    return instance.createBasicClient(context, options, listener, config, flag);
  }
}
