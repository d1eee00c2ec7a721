/*
 * Supplies a Boolean from SaverComponent.isMinervaLoggingEnabled. The value is evaluated against
 * the Context the provider returns each time get is called.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinervaLoggingEnabledFactory implements Factory<Boolean> {
  private final SaverComponent component;

  private final Provider<Context> contextProvider;

  public MinervaLoggingEnabledFactory(SaverComponent component,
      Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  public static MinervaLoggingEnabledFactory create(SaverComponent component,
      Provider<Context> contextProvider) {
    return new MinervaLoggingEnabledFactory(component, contextProvider);
  }

  public static Boolean provideInstance(SaverComponent component,
      Provider<Context> contextProvider) {
    // proxyProvide returns a primitive boolean, which is autoboxed to Boolean here, so this
    // factory never yields null.
    return proxyProvide(component, contextProvider.get());
  }

  public static boolean proxyProvide(SaverComponent object, Context context) {
    // Nothing is cached, so each get asks the component again with the current Context.
    return object.isMinervaLoggingEnabled(context);
  }

  @Override public Boolean get() {
    return provideInstance(component, contextProvider);
  }
}
