/*
 * Builds a DeviceEnvironment through ApplicationModule.provideSessionStore along the path get,
 * then provide, then provideChecked. get hands its stored fields to provide, which resolves the
 * Context and the Logger2 and passes them to provideChecked for the module call and the null
 * check. No result is kept between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import app.logging.Logger2;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for DeviceEnvironment from ApplicationModule.provideSessionStore. The Context and Logger2
 * providers are resolved on every get.
 */
public final class SessionStoreFactory implements Factory<DeviceEnvironment> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the Logger2 that is passed as the second argument to provideSessionStore.
   */
  private final Provider<Logger2> configProvider;

  public SessionStoreFactory(ApplicationModule module, Provider<Context> contextProvider,
      Provider<Logger2> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DeviceEnvironment get() {
    return provide(module, contextProvider, configProvider);
  }

  public static SessionStoreFactory create(ApplicationModule module, Provider<Context> contextProvider,
      Provider<Logger2> configProvider) {
    return new SessionStoreFactory(module, contextProvider, configProvider);
  }

  public static DeviceEnvironment provide(ApplicationModule module, Provider<Context> contextProvider,
      Provider<Logger2> configProvider) {
    // Java evaluates arguments left to right, so the Context is resolved before the Logger2. If
    // either provider throws, the module is not called.
    return provideChecked(module, contextProvider.get(), configProvider.get());
  }

  /**
   * A null from the module is rejected: checkNotNull throws NullPointerException with this message
   * rather than passing null on.
   */
  public static DeviceEnvironment provideChecked(ApplicationModule module, Context context, Logger2 config) {
    DeviceEnvironment environment = module.provideSessionStore(context, config);
    Preconditions.checkNotNull(environment, "Cannot return null from a non-@Nullable @Provides method");
    return environment;
  }
}
