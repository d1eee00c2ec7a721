/*
 * Builds SettingsPreferences from a Logger2 through get(), resolve and provide. resolve fetches
 * the logger from its provider, and provide hands it to the module and checks that the result is
 * not null.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.logging.Logger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SettingsPreferences from appModule.provideSettingsStore, and each get() calls the
 * module again.
 */
public final class ApplicationModule_ProvideSettingsStoreFactory implements Factory<SettingsPreferences> {
  private final ApplicationModule appModule;

  /**
   * Despite its name, this holds the Logger2 provider. It is the only dependency that
   * provideSettingsStore receives.
   */
  private final Provider<Logger2> accountStore;

  public ApplicationModule_ProvideSettingsStoreFactory(ApplicationModule appModule, Provider<Logger2> accountStore) {
    this.appModule = appModule;
    this.accountStore = accountStore;
  }

  @Override
  public SettingsPreferences get() {
    return resolve(appModule, accountStore);
  }

  public static ApplicationModule_ProvideSettingsStoreFactory create(ApplicationModule appModule,
      Provider<Logger2> accountStore) {
    return new ApplicationModule_ProvideSettingsStoreFactory(appModule, accountStore);
  }

  public static SettingsPreferences resolve(ApplicationModule appModule,
      Provider<Logger2> accountStore) {
    // The provider is asked again on each call, before the module runs. If it throws,
    // provideSettingsStore is never reached.
    return provide(appModule, accountStore.get());
  }

  public static SettingsPreferences provide(ApplicationModule appModule, Logger2 accountStore) {
    // A null from the module throws NullPointerException with this message rather than reaching
    // the caller.
    return Preconditions.checkNotNull(appModule.provideSettingsStore(accountStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
