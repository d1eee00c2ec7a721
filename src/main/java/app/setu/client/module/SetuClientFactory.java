/*
 * Builds the AdsClient. It pulls context, device service, wrapper client and metrics from their
 * providers and passes them to SetuModule.createClient, which also adds the module's own pfm
 * string. Nothing is cached here. In the component this factory sits inside DoubleCheck, so its
 * dependencies are resolved once. If the module returns null, construction fails with
 * NullPointerException rather than giving callers a null client.
 */
package app.setu.client.module;

import android.content.Context;

import com.amazon.adssetupublicwrapperservice.api.AdsSetuPublicWrapperServiceClientImp;

import app.auth.DeviceService;
import app.setu.ads2.AdsClient;
import app.setu.metrics.MetricsReporter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SetuClientFactory implements Factory<AdsClient> {
    private final SetuModule setuModule;
    private final Provider<Context> contextProvider;
    private final Provider<DeviceService> deviceServiceProvider;
    private final Provider<AdsSetuPublicWrapperServiceClientImp> publicClientProvider;
    private final Provider<MetricsReporter> metricsProvider;

    public SetuClientFactory(SetuModule setuModule, Provider<Context> contextProvider, Provider<DeviceService> deviceServiceProvider, Provider<AdsSetuPublicWrapperServiceClientImp> publicClientProvider, Provider<MetricsReporter> metricsProvider) {
        this.setuModule = setuModule;
        this.contextProvider = contextProvider;
        this.deviceServiceProvider = deviceServiceProvider;
        this.publicClientProvider = publicClientProvider;
        this.metricsProvider = metricsProvider;
    }

    /**
     * The parameters are positional: provider is the context, provider2 the wrapper client and
     * provider3 the metrics. The order must match the constructor, because the types alone do not
     * stop a swap between same-kind arguments at the call site.
     */
    public static SetuClientFactory create(SetuModule setuModule, Provider<Context> provider, Provider<DeviceService> deviceServiceProvider, Provider<AdsSetuPublicWrapperServiceClientImp> provider2, Provider<MetricsReporter> provider3) {
        return new SetuClientFactory(setuModule, provider, deviceServiceProvider, provider2, provider3);
    }

    public static AdsClient provideSetuClient(SetuModule module, Context context, DeviceService deviceService, AdsSetuPublicWrapperServiceClientImp publicClient, MetricsReporter metrics) {
        return Preconditions.checkNotNull(module.createClient(context, deviceService, publicClient, metrics), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AdsClient get() {
        // All four dependencies are resolved before the module is called. With the component's
        // wiring the device service is built fresh here, while the context, wrapper client and
        // metrics come from DoubleCheck caches.
        return provideSetuClient(setuModule, contextProvider.get(), deviceServiceProvider.get(), publicClientProvider.get(), metricsProvider.get());
    }
}
