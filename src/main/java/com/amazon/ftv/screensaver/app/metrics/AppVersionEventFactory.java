/*
 * Builds a MinervaMetricsWriter by delegating to ScreensaverMetricsFactory.createAppVersionEvent.
 * get passes the stored module and four providers to provide. provide resolves each provider and
 * hands the values to createInstance, which makes the single module call. The static create and
 * provide methods let generated code build the factory, or a writer, without holding an instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import app.metrics.minerva.MinervaMetricsWriter;
import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the MinervaMetricsWriter from ScreensaverMetricsFactory.createAppVersionEvent. Providers
 * are resolved on each get and never cached here.
 */
public final class AppVersionEventFactory implements Factory<MinervaMetricsWriter> {
  private final ScreensaverMetricsFactory module;

  private final Provider<Object> objectProvider;

  private final Provider<AppVersionConfig> appVersionProvider;

  private final Provider<Logger2> configProvider;

  private final Provider<Boolean> enabledProvider;

  public AppVersionEventFactory(ScreensaverMetricsFactory module, Provider<Object> objectProvider,
      Provider<AppVersionConfig> appVersionProvider, Provider<Logger2> configProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.objectProvider = objectProvider;
    this.appVersionProvider = appVersionProvider;
    this.configProvider = configProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public MinervaMetricsWriter get() {
    return provide(module, objectProvider, appVersionProvider, configProvider, enabledProvider);
  }

  public static AppVersionEventFactory create(ScreensaverMetricsFactory module, Provider<Object> objectProvider,
      Provider<AppVersionConfig> appVersionProvider, Provider<Logger2> configProvider,
      Provider<Boolean> enabledProvider) {
    return new AppVersionEventFactory(module, objectProvider, appVersionProvider, configProvider, enabledProvider);
  }

  public static MinervaMetricsWriter provide(ScreensaverMetricsFactory module,
      Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionProvider,
      Provider<Logger2> configProvider, Provider<Boolean> enabledProvider) {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // objectProvider, appVersionProvider, configProvider, enabledProvider. The Boolean from
    // enabledProvider is unboxed into the boolean parameter, so a null value throws
    // NullPointerException before the module is called.
    return createInstance(module, objectProvider.get(), appVersionProvider.get(), configProvider.get(), enabledProvider.get());
  }

  public static MinervaMetricsWriter createInstance(ScreensaverMetricsFactory module, Object provider,
      AppVersionConfig appVersionConfig, Logger2 config, boolean service) {
    // Whatever the module returns, including null, is passed straight back to get unchanged.
    return module.createAppVersionEvent(provider, appVersionConfig, config, service);
  }
}
