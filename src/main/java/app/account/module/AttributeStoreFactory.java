/*
 * Supplies the CustomerAttributeStore by passing the resolved context to AppModule, which returns
 * CustomerAttributeStore.getInstance(context). Both AccountFactory and DeviceInfoFactory receive
 * this factory uncached, so each one resolves it separately through get().
 */
package app.account.module;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AttributeStoreFactory implements Factory<CustomerAttributeStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Captures the context provider, which is read only on get().
   */
  public AttributeStoreFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerAttributeStore get() {
    return provideInstance(module, contextProvider);
  }

  public static CustomerAttributeStore provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    // provideCustomerAttributeStore does no check of its own, so a null result is caught here
    // before it is returned.
    CustomerAttributeStore proxyResult =
        module.provideCustomerAttributeStore(contextProvider.get());
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }

  public static AttributeStoreFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AttributeStoreFactory(module, contextProvider);
  }

  public static CustomerAttributeStore proxyProvideCustomerAttributeStore(
      AppModule instance, Context context) {
    CustomerAttributeStore proxyResult = instance.provideCustomerAttributeStore(context);
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
