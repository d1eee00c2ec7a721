/*
 * Supplies a ClientInfo2 from ApplicationModule.provideAuthSession, given an AccountInfo, a
 * CustomerAttributeStore and a Logger2 from three providers. get() calls resolve, which pulls the
 * three values, and then provide, which makes the module call and rejects a null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import app.account.AccountInfo;
import app.account.ClientInfo2;
import app.logging.Logger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthSessionFactory implements Factory<ClientInfo2> {
  private final ApplicationModule appModule;

  private final Provider<AccountInfo> authConfig;

  private final Provider<CustomerAttributeStore> attributeStore;

  /**
   * Typed Provider<Logger2>; its value fills provideAuthSession's third parameter.
   */
  private final Provider<Logger2> accountStore;

  public AuthSessionFactory(ApplicationModule appModule, Provider<AccountInfo> authConfig,
      Provider<CustomerAttributeStore> attributeStore, Provider<Logger2> accountStore) {
    this.appModule = appModule;
    this.authConfig = authConfig;
    this.attributeStore = attributeStore;
    this.accountStore = accountStore;
  }

  @Override
  public ClientInfo2 get() {
    return resolve(appModule, authConfig, attributeStore, accountStore);
  }

  public static AuthSessionFactory create(ApplicationModule appModule,
      Provider<AccountInfo> authConfig, Provider<CustomerAttributeStore> attributeStore, Provider<Logger2> accountStore) {
    return new AuthSessionFactory(appModule, authConfig, attributeStore, accountStore);
  }

  public static ClientInfo2 provide(ApplicationModule appModule, AccountInfo authConfig,
      CustomerAttributeStore attributeStore, Logger2 accountStore) {
    // A null from provideAuthSession throws NullPointerException with this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(appModule.provideAuthSession(authConfig, attributeStore, accountStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientInfo2 resolve(ApplicationModule appModule,
      Provider<AccountInfo> authConfig, Provider<CustomerAttributeStore> attributeStore, Provider<Logger2> accountStore) {
    // Resolved in the order authConfig, attributeStore, accountStore. If one throws, the later
    // ones are not resolved and provideAuthSession is not called.
    return provide(appModule, authConfig.get(), attributeStore.get(), accountStore.get());
  }
}
