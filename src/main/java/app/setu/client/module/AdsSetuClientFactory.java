/*
 * Makes the ads wrapper service client by passing the Gson from serializerProvider to
 * SetuModule.createPublicWrapperClient. The serializer is fetched from its provider on each get;
 * in the component that provider is DoubleCheck, so all clients share one Gson. If the module
 * returns null, provideClient throws NullPointerException with the shown message instead of
 * handing null on.
 */
package app.setu.client.module;

import com.amazon.adssetupublicwrapperservice.api.AdsSetuPublicWrapperServiceClientImp;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AdsSetuClientFactory implements Factory<AdsSetuPublicWrapperServiceClientImp> {
    private final SetuModule setuModule;
    private final Provider<Gson> serializerProvider;

    public AdsSetuClientFactory(SetuModule setuModule, Provider<Gson> serializerProvider) {
        this.setuModule = setuModule;
        this.serializerProvider = serializerProvider;
    }

    public static AdsSetuClientFactory create(SetuModule setuModule, Provider<Gson> serializerProvider) {
        return new AdsSetuClientFactory(setuModule, serializerProvider);
    }

    /**
     * Static form that takes the module and serializer directly, with no provider involved.
     */
    public static AdsSetuPublicWrapperServiceClientImp provideClient(SetuModule module, Gson serializer) {
        return Preconditions.checkNotNull(module.createPublicWrapperClient(serializer), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AdsSetuPublicWrapperServiceClientImp get() {
        return provideClient(setuModule, serializerProvider.get());
    }
}
