/*
 * Supplies AccountFeatures from ApplicationModule.provideBackgroundSyncer, using a
 * ScreensaverContext, a CDClient, a Logger2 and a DeviceEnvironment taken from four providers.
 * get() calls createInstance, which resolves the providers left to right, and then provideChecked,
 * which makes the module call and rejects a null result. Only the module and the providers are
 * stored, so each get() repeats the whole path.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.ftv.screensaver.app.AccountFeatures;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.time.DeviceEnvironment;

@SuppressWarnings("checkstyle:MissingJavadocType")
public final class BackgroundSyncerFactory
    implements Factory<AccountFeatures> {
  private final ApplicationModule module;
  private final Provider<ScreensaverContext> providerProvider;
  private final Provider<CDClient> clientProvider;
  /**
   * Typed Provider<Logger2>, unlike clientProvider, which supplies the CDClient. provideChecked
   * receives its value third, as client2.
   */
  private final Provider<Logger2> clientProvider2;
  private final Provider<DeviceEnvironment> storeProvider;

  public BackgroundSyncerFactory(
      ApplicationModule module,
      Provider<ScreensaverContext> providerProvider,
      Provider<CDClient> clientProvider, Provider<Logger2> clientProvider2,
      Provider<DeviceEnvironment> storeProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.clientProvider = clientProvider;
    this.clientProvider2 = clientProvider2;
    this.storeProvider = storeProvider;
  }

  public static BackgroundSyncerFactory create(
    ApplicationModule module,
    Provider<ScreensaverContext> providerProvider,
    Provider<CDClient> clientProvider, Provider<Logger2> clientProvider2,
    Provider<DeviceEnvironment> storeProvider) {
    return new BackgroundSyncerFactory(module, providerProvider, clientProvider, clientProvider2, storeProvider);
  }

  public static AccountFeatures createInstance(
    ApplicationModule module,
    Provider<ScreensaverContext> providerProvider,
    Provider<CDClient> clientProvider, Provider<Logger2> clientProvider2,
    Provider<DeviceEnvironment> storeProvider) {
    return provideChecked(module, providerProvider.get(), clientProvider.get(), clientProvider2.get(), storeProvider.get());
  }

  public static AccountFeatures provideChecked(
    ApplicationModule module,
    ScreensaverContext provider,
      CDClient client, Logger2 client2,
    DeviceEnvironment store) {
    // Takes values that are already resolved, so it can be called directly without providers. A
    // null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideBackgroundSyncer(provider, client, client2, store),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountFeatures get() {
    return createInstance(module, providerProvider, clientProvider, clientProvider2, storeProvider);
  }
}
