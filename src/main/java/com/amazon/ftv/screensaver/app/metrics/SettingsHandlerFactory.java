/*
 * Supplies an IdProvider by calling ApplicationModule.provideSettingsHandler and rejecting a null
 * result. get() goes through provideInstance to proxyProvideRegistry, and no providers are
 * involved because the module method takes no arguments.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.collection.mapping.IdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsHandlerFactory implements Factory<IdProvider> {
  private final ApplicationModule component;

  public SettingsHandlerFactory(ApplicationModule component) {
    this.component = component;
  }

  @Override
  public IdProvider get() {
    return provideInstance(component);
  }

  public static SettingsHandlerFactory create(ApplicationModule component) {
    return new SettingsHandlerFactory(component);
  }

  public static IdProvider provideInstance(ApplicationModule component) {
    return proxyProvideRegistry(component);
  }

  public static IdProvider proxyProvideRegistry(ApplicationModule component) {
    // A null from the module throws NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(component.provideSettingsHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
