/*
 * Builds a MinervaMetricsWriter by passing an Object, an AppVersionConfig, a Logger2 and a boolean
 * flag to ScreensaverMetricsFactory.createReasonResultEvent. get() hands the stored providers to
 * provideSilentPlayer, which resolves them and unboxes the flag; proxySilentPlayer then makes the
 * module call. Callers that already hold the module and the values can use the static methods and
 * skip the factory instance. Nothing is cached, so each get() returns whatever the module yields
 * for that call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Like AppVersionSchemaFactory, but it takes no ArcusDimensionValidator and builds its writer through
 * createReasonResultEvent.
 */
public final class ReasonResultEventFactory implements Factory<MinervaMetricsWriter> {
  /**
   * The same module instance serves every get() for the life of this factory.
   */
  private final ScreensaverMetricsFactory module;

  private final Provider<Object> contextProvider;

  private final Provider<AppVersionConfig> listenerProvider;

  private final Provider<Logger2> credentialsProvider;

  private final Provider<Boolean> enabledProvider;

  /**
   * Arguments are stored without null checks, so a null provider only fails when get()
   * dereferences it.
   */
  public ReasonResultEventFactory(ScreensaverMetricsFactory module, Provider<Object> contextProvider,
      Provider<AppVersionConfig> listenerProvider,
      Provider<Logger2> credentialsProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
    this.credentialsProvider = credentialsProvider;
    this.enabledProvider = enabledProvider;
  }

  public static ReasonResultEventFactory create(ScreensaverMetricsFactory module,
      Provider<Object> contextProvider, Provider<AppVersionConfig> listenerProvider,
      Provider<Logger2> credentialsProvider,
      Provider<Boolean> enabledProvider) {
    return new ReasonResultEventFactory(module, contextProvider, listenerProvider, credentialsProvider, enabledProvider);
  }

  /**
   * Calls the four providers in argument order. A null Boolean from enabledProvider fails on
   * unboxing before the module is reached.
   */
  public static MinervaMetricsWriter provideSilentPlayer(ScreensaverMetricsFactory instance,
      Provider<Object> contextProvider, Provider<AppVersionConfig> listenerProvider,
      Provider<Logger2> credentialsProvider, Provider<Boolean> enabledProvider) {
    // booleanValue() is called here, before proxySilentPlayer, so the module only ever sees a
    // primitive flag.
    return proxySilentPlayer(instance, contextProvider.get(), listenerProvider.get(), credentialsProvider.get(), enabledProvider.get().booleanValue());
  }

  public static MinervaMetricsWriter proxySilentPlayer(ScreensaverMetricsFactory instance, Object context,
      AppVersionConfig listener, Logger2 credentials, boolean enabled) {
    // Returns the module's result as is, with no null check.
    return instance.createReasonResultEvent(context, listener, credentials, enabled);
  }

  @Override
  public MinervaMetricsWriter get() {
    // No state is changed, so repeated or concurrent calls differ only by what the providers and
    // module return.
    return provideSilentPlayer(module, contextProvider, listenerProvider, credentialsProvider, enabledProvider);
  }
}
