/*
 * Supplies a MinervaMetricsWriter by calling SaverComponent.createStateClient with an Object, an
 * AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a boolean. The constructor stores
 * the component and five providers without calling them. get() hands them to proxyProvide, which
 * resolves every provider and passes the values to providePlayback, where the component method
 * runs. create and the two static methods let the wiring build the factory or produce the writer
 * without an instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class StateClientFactory implements Factory<MinervaMetricsWriter> {
    private final SaverComponent component;
    private final Provider<Object> sourceProvider;
    private final Provider<AppVersionConfig> contextProvider;
    private final Provider<ArcusDimensionValidator> configProvider;
    private final Provider<Logger2> deviceProvider;
    /**
     * Supplies the boxed value that proxyProvide turns into the primitive enabled argument.
     */
    private final Provider<Boolean> enabledProvider;

    public StateClientFactory(SaverComponent saverComponent, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        this.component = saverComponent;
        this.sourceProvider = sourceProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.deviceProvider = deviceProvider;
        this.enabledProvider = enabledProvider;
    }

    public static StateClientFactory create(SaverComponent saverComponent, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        return new StateClientFactory(saverComponent, sourceProvider, contextProvider, configProvider, deviceProvider, enabledProvider);
    }

    public static MinervaMetricsWriter proxyProvide(SaverComponent instance, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        // Providers are resolved left to right. booleanValue() throws NullPointerException if
        // enabledProvider returns null, after the first four providers have already been called.
        return StateClientFactory.providePlayback(instance, sourceProvider.get(), contextProvider.get(), configProvider.get(), deviceProvider.get(), enabledProvider.get().booleanValue());
    }

    public static MinervaMetricsWriter providePlayback(SaverComponent instance, Object source, AppVersionConfig context, ArcusDimensionValidator config, Logger2 device, boolean enabled) {
        // Each call reaches the component again, so whether callers share one writer depends on
        // createStateClient, not on this factory.
        return instance.createStateClient(source, context, config, device, enabled);
    }

    @Override // javax.inject.Provider
    public MinervaMetricsWriter get() {
        return proxyProvide(this.component, this.sourceProvider, this.contextProvider, this.configProvider, this.deviceProvider, this.enabledProvider);
    }
}
