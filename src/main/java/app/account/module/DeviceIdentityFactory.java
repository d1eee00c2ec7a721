/*
 * Builds a DeviceIdentity view over DeviceInfo. get() resolves the DeviceInfo provider, and
 * AppModule wraps it in an anonymous implementation whose serial and device type calls read
 * DeviceInfo each time instead of copying values. The component keeps this factory uncached, so
 * each get() returns a new wrapper around the one cached DeviceInfo.
 */
package app.account.module;

import app.account.DeviceInfo;
import app.search.collection.DeviceIdentity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceIdentityFactory implements Factory<DeviceIdentity> {
  private final AppModule module;

  private final Provider<DeviceInfo> authServiceProvider;

  public DeviceIdentityFactory(
      AppModule module, Provider<DeviceInfo> authServiceProvider) {
    this.module = module;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public DeviceIdentity get() {
    return provideInstance(module, authServiceProvider);
  }

  public static DeviceIdentity provideInstance(
      AppModule module, Provider<DeviceInfo> authServiceProvider) {
    // Resolving the provider here builds DeviceInfo if it has not been built yet.
    DeviceIdentity proxyResult = module.provideDeviceIdentity(authServiceProvider.get());
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }

  public static DeviceIdentityFactory create(
      AppModule module, Provider<DeviceInfo> authServiceProvider) {
    return new DeviceIdentityFactory(module, authServiceProvider);
  }

  public static DeviceIdentity proxyProvideDeviceIdentity(
      AppModule instance, DeviceInfo authService) {
    DeviceIdentity proxyResult = instance.provideDeviceIdentity(authService);
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
