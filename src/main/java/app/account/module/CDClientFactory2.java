/*
 * Hands Dagger the CDClient stored in a CDClientModule: get() forwards through
 * proxyProvideCDClient to provideCDClient, which reads the module's client and rejects null.
 */
package app.account.module;

import com.amazon.clouddrive.cdasdk.CDClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CDClientFactory2 implements Factory<CDClient> {
  private final CDClientModule module;

  public CDClientFactory2(CDClientModule module) {
    this.module = module;
  }

  @Override
  public CDClient get() {
    return proxyProvideCDClient(module);
  }

  public static CDClientFactory2 create(CDClientModule module) {
    return new CDClientFactory2(module);
  }

  public static CDClient proxyProvideCDClient(CDClientModule instance) {
    return provideCDClient(instance);
  }

  /**
   * The null check runs on every call, so a module built with a null client makes each get() throw
   * NullPointerException instead of returning null.
   */
  public static CDClient provideCDClient(CDClientModule instance) {
    CDClient client = instance.getClient();
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
