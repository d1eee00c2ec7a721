/*
 * Adapts ApplicationModule.provideEndpointResolver to Dagger's Factory interface. The call path
 * runs get() to provideFromProvider, which reads DeviceInfo from the provider, and then to
 * provide, which asks the module and checks the result for null.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.DeviceInfo;

import com.amazon.ftv.screensaver.app.hints.HintFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a HintFetcher built by ApplicationModule.provideEndpointResolver from the current DeviceInfo.
 * Nothing is cached between get() calls.
 */
public final class EndpointResolverFactory implements Factory<HintFetcher> {
    /**
     * Module whose provideEndpointResolver builds every HintFetcher this factory returns.
     */
    private final ApplicationModule module;

    /**
     * Read on each get(), so a provider that changes its DeviceInfo affects the next HintFetcher.
     */
    private final Provider<DeviceInfo> dataProvider;

    public EndpointResolverFactory(ApplicationModule module, Provider<DeviceInfo> dataProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
    }

    public static EndpointResolverFactory create(ApplicationModule module, Provider<DeviceInfo> dataProvider) {
        return new EndpointResolverFactory(module, dataProvider);
    }

    public static HintFetcher provideFromProvider(ApplicationModule module, Provider<DeviceInfo> dataProvider) {
        // DeviceInfo is resolved here, before the module is called.
        return provide(module, dataProvider.get());
    }

    public static HintFetcher provide(ApplicationModule moduleInstance, DeviceInfo dataInstance) {
        // If the module returns null, checkNotNull throws NullPointerException with this message
        // instead of returning null.
        return Preconditions.checkNotNull(moduleInstance.provideEndpointResolver(dataInstance), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HintFetcher get() {
        return provideFromProvider(module, dataProvider);
    }
}
