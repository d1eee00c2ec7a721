/*
 * Dagger factory for RemoteConfigManager: get pulls a DeviceInfo from the provider and passes it
 * to AdsModule.createAdCache, which builds a new manager on every call.
 */
package app.ads.provider;

import app.account.DeviceInfo;
import app.remoteconfig.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AdCacheFactory implements Factory<RemoteConfigManager> {
    private final AdsModule module;
    private final Provider<DeviceInfo> sessionProvider;

    public AdCacheFactory(AdsModule module, Provider<DeviceInfo> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static AdCacheFactory create(AdsModule module, Provider<DeviceInfo> sessionProvider) {
        return new AdCacheFactory(module, sessionProvider);
    }

    public static RemoteConfigManager provideAdCache(AdsModule module, DeviceInfo deviceInfo) {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null, since the binding is not marked nullable.
        return Preconditions.checkNotNull(module.createAdCache(deviceInfo), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get() {
        return provideAdCache(module, this.sessionProvider.get());
    }
}
