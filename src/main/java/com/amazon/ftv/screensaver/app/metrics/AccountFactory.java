/*
 * Adapts ApplicationModule.provideAccountLinker into a Dagger Factory of AccountInfo. Each get()
 * resolves the three providers in a fixed order (account manager, attribute store, device
 * environment) and passes the results to the module method. A null result is rejected before it is
 * returned. The static create and provideInstance methods let callers build the factory or bypass
 * it, while proxyProvideAccount is where the module is actually called.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.AccountInfo;
import app.time.DeviceEnvironment;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AccountInfo from the ApplicationModule's provideAccountLinker, using the account manager, the
 * customer attribute store and the device environment.
 */
public final class AccountFactory implements Factory<AccountInfo> {
  /**
   * Module whose provideAccountLinker builds every result; it is held for the factory's lifetime.
   */
  private final ApplicationModule component;

  private final Provider<MAPAccountManager> accountManager;

  private final Provider<CustomerAttributeStore> attributeStore;

  private final Provider<DeviceEnvironment> identity;

  /**
   * Only stores its arguments, so no dependency is resolved until get() runs.
   */
  public AccountFactory(ApplicationModule component,
      Provider<MAPAccountManager> accountManager, Provider<CustomerAttributeStore> attributeStore,
      Provider<DeviceEnvironment> identity) {
    this.component = component;
    this.accountManager = accountManager;
    this.attributeStore = attributeStore;
    this.identity = identity;
  }

  @Override
  public AccountInfo get() {
    return provideInstance(component, accountManager, attributeStore, identity);
  }

  public static AccountFactory create(ApplicationModule component,
      Provider<MAPAccountManager> accountManager, Provider<CustomerAttributeStore> attributeStore,
      Provider<DeviceEnvironment> identity) {
    return new AccountFactory(component, accountManager, attributeStore, identity);
  }

  /**
   * Resolves each provider once per call, then delegates; exceptions from any provider's get() are
   * not caught here.
   */
  public static AccountInfo provideInstance(ApplicationModule component,
      Provider<MAPAccountManager> accountManager, Provider<CustomerAttributeStore> attributeStore,
      Provider<DeviceEnvironment> identity) {
    return proxyProvideAccount(component, accountManager.get(), attributeStore.get(), identity.get());
  }

  public static AccountInfo proxyProvideAccount(ApplicationModule component,
      MAPAccountManager accountManager, CustomerAttributeStore attributeStore,
      DeviceEnvironment identity) {
    // If provideAccountLinker returns null, checkNotNull throws NullPointerException with this
    // message instead of returning null.
    return Preconditions.checkNotNull(component.provideAccountLinker(accountManager, attributeStore, identity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
