/*
 * Builds a MinervaMetricsWriter by passing five provider-supplied values to
 * SaverComponent.createAppVersionSchema. get() calls providePlayer, which resolves all five
 * providers in parameter order and unboxes the Boolean, and then proxyPlayer, which makes the
 * module call. The writer is not cached here, so each get() resolves every provider and calls
 * createAppVersionSchema again.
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
 * Supplies a MinervaMetricsWriter from createAppVersionSchema. It takes the same five inputs as
 * EmptySchemaFactory, and only the module method differs.
 */
public final class AppVersionSchemaFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  /**
   * Typed Object, so any value bound here is accepted at compile time. proxyPlayer passes it as
   * createAppVersionSchema's first argument.
   */
  private final Provider<Object> contextProvider;

  private final Provider<AppVersionConfig> listenerProvider;

  private final Provider<ArcusDimensionValidator> stateProvider;

  private final Provider<Logger2> credentialsProvider;

  private final Provider<Boolean> enabledProvider;

  public AppVersionSchemaFactory(SaverComponent module, Provider<Object> contextProvider,
      Provider<AppVersionConfig> listenerProvider, Provider<ArcusDimensionValidator> stateProvider,
      Provider<Logger2> credentialsProvider, Provider<Boolean> enabledProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
    this.stateProvider = stateProvider;
    this.credentialsProvider = credentialsProvider;
    this.enabledProvider = enabledProvider;
  }

  public static AppVersionSchemaFactory create(SaverComponent module, Provider<Object> contextProvider,
      Provider<AppVersionConfig> listenerProvider, Provider<ArcusDimensionValidator> stateProvider,
      Provider<Logger2> credentialsProvider, Provider<Boolean> enabledProvider) {
    return new AppVersionSchemaFactory(module, contextProvider, listenerProvider, stateProvider, credentialsProvider, enabledProvider);
  }

  public static MinervaMetricsWriter providePlayer(SaverComponent instance,
      Provider<Object> contextProvider, Provider<AppVersionConfig> listenerProvider,
      Provider<ArcusDimensionValidator> stateProvider,
      Provider<Logger2> credentialsProvider, Provider<Boolean> enabledProvider) {
    // The four object providers are resolved first, left to right, and then booleanValue() unboxes
    // the flag. A null from enabledProvider throws NullPointerException before
    // createAppVersionSchema is called.
    return proxyPlayer(instance, contextProvider.get(), listenerProvider.get(), stateProvider.get(), credentialsProvider.get(), enabledProvider.get().booleanValue());
  }

  public static MinervaMetricsWriter proxyPlayer(SaverComponent instance, Object context,
      AppVersionConfig listener, ArcusDimensionValidator state, Logger2 credentials,
      boolean enabled) {
    // Arguments go in the order context, config, validator, logger, flag, and the result is
    // returned with no null check.
    return instance.createAppVersionSchema(context, listener, state, credentials, enabled);
  }

  @Override
  public MinervaMetricsWriter get() {
    return providePlayer(module, contextProvider, listenerProvider, stateProvider, credentialsProvider, enabledProvider);
  }
}
