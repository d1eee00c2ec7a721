/*
 * Supplies a MinervaMetricsWriter for Dagger by holding a SaverComponent and five providers, and
 * on each get() resolving the providers and handing their values to the component's
 * createBaseClient. The constructor and create only store references, so no provider is touched
 * until get() or provideInstance runs. provideInstance turns providers into plain values.
 * provideDebugConfig is the one step that calls the component, so callers that already hold the
 * values can use it and skip the providers.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Dagger factory that supplies the MinervaMetricsWriter built by SaverComponent.createBaseClient.
 * It takes the same five inputs as SaverComponent_CreateMinervaConfigFactory.
 */
public final class BaseClientFactory implements Factory<MinervaMetricsWriter> {

  private final SaverComponent module;

  private final Provider<Object> ownerProvider;

  private final Provider<AppVersionConfig> settingsProvider;

  private final Provider<ArcusDimensionValidator> preferencesProvider;

  private final Provider<Logger2> serviceProvider;

  /**
   * This is a boxed Boolean that is unboxed when passed on, so a provider that yields null makes
   * provideInstance throw NullPointerException before createBaseClient runs.
   */
  private final Provider<Boolean> enabledProvider;

  public BaseClientFactory(SaverComponent module,
      Provider<Object> ownerProvider,
      Provider<AppVersionConfig> settingsProvider,
      Provider<ArcusDimensionValidator> preferencesProvider,
      Provider<Logger2> serviceProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.ownerProvider = ownerProvider;
    this.settingsProvider = settingsProvider;
    this.preferencesProvider = preferencesProvider;
    this.serviceProvider = serviceProvider;
    this.enabledProvider = enabledProvider;
  }

  public static BaseClientFactory create(SaverComponent module,
      Provider<Object> ownerProvider,
      Provider<AppVersionConfig> settingsProvider,
      Provider<ArcusDimensionValidator> preferencesProvider,
      Provider<Logger2> serviceProvider,
      Provider<Boolean> enabledProvider) {
    return new BaseClientFactory(module, ownerProvider, settingsProvider, preferencesProvider, serviceProvider, enabledProvider);
  }

  public static MinervaMetricsWriter provideInstance(SaverComponent module,
      Provider<Object> ownerProvider,
      Provider<AppVersionConfig> settingsProvider,
      Provider<ArcusDimensionValidator> preferencesProvider,
      Provider<Logger2> serviceProvider,
      Provider<Boolean> enabledProvider) {
    // Arguments are evaluated left to right, owner first and enabled last. If a later provider
    // throws, the earlier ones have already been called and the component has not.
    return provideDebugConfig(module, ownerProvider.get(), settingsProvider.get(), preferencesProvider.get(), serviceProvider.get(), enabledProvider.get());
  }

  public static MinervaMetricsWriter provideDebugConfig(SaverComponent instance,
      Object owner, AppVersionConfig settings, ArcusDimensionValidator preferences,
      Logger2 logger, boolean enabled) {
    return instance.createBaseClient(owner, settings, preferences, logger, enabled);
  }

  @Override
  public MinervaMetricsWriter get() {
    // This class keeps no result, so each call resolves all five providers again and calls
    // createBaseClient again.
    return provideInstance(module, ownerProvider, settingsProvider, preferencesProvider, serviceProvider, enabledProvider);
  }
}
