/*
 * Produces a DeviceEnvironment for Dagger from AppModule.provideSystemUtil, feeding it a Logger2
 * taken from the injected Provider. get() resolves the logger at call time, then provideClient
 * calls the module and rejects a null result with NullPointerException.
 */
package app.account.module;

import app.logging.Logger2;
import app.time.DeviceEnvironment;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SystemUtilFactory implements Factory<DeviceEnvironment> {
  private final AppModule module;

  private final Provider<Logger2> provider;

  public SystemUtilFactory(AppModule module, Provider<Logger2> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeviceEnvironment get() {
    return provideClientFromProvider(module, provider);
  }

  public static SystemUtilFactory create(AppModule module, Provider<Logger2> provider) {
    return new SystemUtilFactory(module, provider);
  }

  /**
   * provider.get() runs once per invocation, so the Provider's own scoping decides whether
   * successive DeviceEnvironments receive the same Logger2.
   */
  public static DeviceEnvironment provideClientFromProvider(AppModule instance,
      Provider<Logger2> provider) {
    return provideClient(instance, provider.get());
  }

  public static DeviceEnvironment provideClient(AppModule instance, Logger2 logger) {
    DeviceEnvironment environment = instance.provideSystemUtil(logger);
    Preconditions.checkNotNull(environment, "Cannot return null from a non-@Nullable @Provides method");
    return environment;
  }
}
