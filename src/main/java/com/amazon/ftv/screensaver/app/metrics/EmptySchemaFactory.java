/*
 * Dagger factory that obtains a MinervaMetricsWriter from SaverComponent.createEmptySchema. get()
 * passes the stored providers to provideScreenSaver, which resolves all five and forwards the
 * values to proxyScreenSaver for the component call. The six final fields are set once in the
 * constructor, and every get() repeats the resolution and the component call, so no result is kept
 * between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class EmptySchemaFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  private final Provider<Object> contextProvider;

  private final Provider<AppVersionConfig> listenerProvider;

  private final Provider<ArcusDimensionValidator> stateProvider;

  private final Provider<Logger2> credentialsProvider;

  /**
   * Its Boolean is unboxed with booleanValue() in provideScreenSaver, so a null here throws
   * NullPointerException.
   */
  private final Provider<Boolean> enabledProvider;

  public EmptySchemaFactory(SaverComponent module, Provider<Object> contextProvider,
      Provider<AppVersionConfig> listenerProvider,
      Provider<ArcusDimensionValidator> stateProvider,
      Provider<Logger2> credentialsProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
    this.stateProvider = stateProvider;
    this.credentialsProvider = credentialsProvider;
    this.enabledProvider = enabledProvider;
  }

  public static EmptySchemaFactory create(SaverComponent module, Provider<Object> contextProvider,
      Provider<AppVersionConfig> listenerProvider,
      Provider<ArcusDimensionValidator> stateProvider,
      Provider<Logger2> credentialsProvider,
      Provider<Boolean> enabledProvider) {
    // Equivalent to the constructor; the providers are stored, not resolved.
    return new EmptySchemaFactory(module, contextProvider, listenerProvider, stateProvider, credentialsProvider, enabledProvider);
  }

  public static MinervaMetricsWriter provideScreenSaver(SaverComponent instance, Provider<Object> contextProvider,
      Provider<AppVersionConfig> listenerProvider,
      Provider<ArcusDimensionValidator> stateProvider,
      Provider<Logger2> credentialsProvider,
      Provider<Boolean> enabledProvider) {
    // Arguments are evaluated left to right: context, listener, state, credentials, then enabled;
    // an exception from any provider prevents the component call. The explicit booleanValue()
    // behaves the same as the auto-unboxing the other factories rely on.
    return proxyScreenSaver(instance, contextProvider.get(), listenerProvider.get(), stateProvider.get(), credentialsProvider.get(), enabledProvider.get().booleanValue());
  }

  public static MinervaMetricsWriter proxyScreenSaver(SaverComponent instance, Object context,
      AppVersionConfig listener,
      ArcusDimensionValidator state,
      Logger2 credentials,
      boolean enabled) {
    // Returns the component's result with no null check.
    return instance.createEmptySchema(context, listener, state, credentials, enabled);
  }

  @Override
  public MinervaMetricsWriter get() {
    return provideScreenSaver(module, contextProvider, listenerProvider, stateProvider, credentialsProvider, enabledProvider);
  }
}
