/*
 * Supplies a MAPAccountManager by asking AppModule, which constructs a new one around the resolved
 * context. The component does not cache this factory, so each get() yields a separate manager.
 */
package app.account.module;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccountManagerFactory implements Factory<MAPAccountManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds the context provider unresolved until get().
   */
  public AccountManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MAPAccountManager get() {
    return provideInstance(module, contextProvider);
  }

  public static MAPAccountManager provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    MAPAccountManager proxyResult = module.provideAccountManager(contextProvider.get());
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }

  public static AccountManagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AccountManagerFactory(module, contextProvider);
  }

  /**
   * Direct variant for a context already in hand; like provideInstance, it throws
   * NullPointerException if the module returns null.
   */
  public static MAPAccountManager proxyProvideAccountManager(
      AppModule instance, Context context) {
    MAPAccountManager proxyResult = instance.provideAccountManager(context);
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
