/*
 * Makes a DeviceService by calling SetuModule.createDeviceService with a context and an account
 * manager, both taken from their providers on every get. This class caches nothing, so each get
 * builds a new service. In the component the account manager provider is DoubleCheck, so repeated
 * gets would share one manager while each gets its own device service. A null from the module
 * throws NullPointerException.
 */
package app.setu.client.module;

import android.content.Context;

import com.amazon.identity.auth.device.api.MAPAccountManager;

import app.auth.DeviceService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeviceServiceFactory implements Factory<DeviceService> {
    private final SetuModule setuModule;
    private final Provider<Context> contextProvider;
    private final Provider<MAPAccountManager> accountManagerProvider;

    public DeviceServiceFactory(SetuModule setuModule, Provider<Context> contextProvider, Provider<MAPAccountManager> accountManagerProvider) {
        this.setuModule = setuModule;
        this.contextProvider = contextProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static DeviceServiceFactory create(SetuModule setuModule, Provider<Context> contextProvider, Provider<MAPAccountManager> accountManagerProvider) {
        return new DeviceServiceFactory(setuModule, contextProvider, accountManagerProvider);
    }

    public static DeviceService provideDeviceService(SetuModule module, Context context, MAPAccountManager accountManager) {
        return Preconditions.checkNotNull(module.createDeviceService(context, accountManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DeviceService get() {
        // The context is fetched before the account manager. With the component's wiring, the
        // account manager's provider also pulls the same cached context.
        return provideDeviceService(setuModule, contextProvider.get(), accountManagerProvider.get());
    }
}
