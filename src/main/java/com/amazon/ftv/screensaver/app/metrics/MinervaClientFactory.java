/*
 * Wraps ApplicationModule.provideMinervaClient as a Dagger Factory typed to Object, so consumers
 * receive the client only as Object. get resolves the Context provider and passes that Context to
 * the module on every call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinervaClientFactory implements Factory<Object> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public MinervaClientFactory(ApplicationModule module, Provider<Context> contextProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
	public Object get() {
    return provide(module, contextProvider);
  }

  public static MinervaClientFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new MinervaClientFactory(module, contextProvider);
  }

  public static Object provide(ApplicationModule module, Provider<Context> contextProvider) {
    // The Context is taken from the provider at call time; the factory never stores it.
    return provideObject(module, contextProvider.get());
  }

  public static Object provideObject(ApplicationModule module, Context context) {
    // The module's return value is passed back without a null check.
    return module.provideMinervaClient(context);
  }
}
