/*
 * Produces AccountInfo by taking an account manager, attribute store, device environment and
 * context from their providers and handing them to AppModule.provideAccountInfo. get() delegates
 * to the static provideInstance, which resolves each provider once per call. The component wraps
 * this factory in DoubleCheck, so in practice it runs once. proxyProvideAccountInfo takes
 * ready-made arguments instead of providers, and both paths reject a null module result with
 * NullPointerException.
 */
package app.account.module;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import app.account.AccountInfo;
import app.time.DeviceEnvironment;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountFactory implements Factory<AccountInfo> {
  private final AppModule module;

  private final Provider<MAPAccountManager> accountManagerProvider;

  private final Provider<CustomerAttributeStore> attributeStoreProvider;

  private final Provider<DeviceEnvironment> systemUtilProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers without calling them; nothing is resolved until get().
   */
  public AccountFactory(
      AppModule module,
      Provider<MAPAccountManager> accountManagerProvider,
      Provider<CustomerAttributeStore> attributeStoreProvider,
      Provider<DeviceEnvironment> systemUtilProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.attributeStoreProvider = attributeStoreProvider;
    this.systemUtilProvider = systemUtilProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountInfo get() {
    return provideInstance(
        module,
        accountManagerProvider,
        attributeStoreProvider,
        systemUtilProvider,
        contextProvider);
  }

  public static AccountInfo provideInstance(
      AppModule module,
      Provider<MAPAccountManager> accountManagerProvider,
      Provider<CustomerAttributeStore> attributeStoreProvider,
      Provider<DeviceEnvironment> systemUtilProvider,
      Provider<Context> contextProvider) {
    // Providers are resolved in argument order, so the account manager's factory runs before the
    // attribute store's. AppModule then passes the context first to AccountInfoImpl.
    AccountInfo proxyResult =
        module.provideAccountInfo(
            accountManagerProvider.get(),
            attributeStoreProvider.get(),
            systemUtilProvider.get(),
            contextProvider.get());
    // A null module result fails here, when AccountInfo is requested, rather than later at first
    // use.
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }

  public static AccountFactory create(
      AppModule module,
      Provider<MAPAccountManager> accountManagerProvider,
      Provider<CustomerAttributeStore> attributeStoreProvider,
      Provider<DeviceEnvironment> systemUtilProvider,
      Provider<Context> contextProvider) {
    return new AccountFactory(
        module,
        accountManagerProvider,
        attributeStoreProvider,
        systemUtilProvider,
        contextProvider);
  }

  /**
   * For callers that already hold all four dependencies; it uses the same null check and no
   * providers.
   */
  public static AccountInfo proxyProvideAccountInfo(
      AppModule instance,
      MAPAccountManager accountManager,
      CustomerAttributeStore attributeStore,
      DeviceEnvironment systemUtil,
      Context context) {
    AccountInfo proxyResult =
        instance.provideAccountInfo(accountManager, attributeStore, systemUtil, context);
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
