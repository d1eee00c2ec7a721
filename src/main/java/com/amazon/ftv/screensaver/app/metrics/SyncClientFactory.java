/*
 * Builds a MinervaMetricsWriter through SaverComponent.createSyncClient from an untyped source
 * object, an AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a boolean flag. get()
 * passes the component and five providers to proxyProvide, which resolves them and calls
 * provideSession for the single component call. Every get() resolves all providers again, so
 * nothing is cached at this level.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class SyncClientFactory implements Factory<MinervaMetricsWriter> {
    private final SaverComponent component;
    /**
     * Typed as Object, so any value the binding supplies is accepted and handed to
     * createSyncClient as the source argument.
     */
    private final Provider<Object> sourceProvider;
    private final Provider<AppVersionConfig> contextProvider;
    private final Provider<ArcusDimensionValidator> configProvider;
    private final Provider<Logger2> deviceProvider;
    /**
     * A boxed flag whose value is unboxed before being passed on as the enabled argument.
     */
    private final Provider<Boolean> enabledProvider;

    public SyncClientFactory(SaverComponent saverComponent, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        this.component = saverComponent;
        this.sourceProvider = sourceProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.deviceProvider = deviceProvider;
        this.enabledProvider = enabledProvider;
    }

    public static SyncClientFactory create(SaverComponent saverComponent, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        return new SyncClientFactory(saverComponent, sourceProvider, contextProvider, configProvider, deviceProvider, enabledProvider);
    }

    public static MinervaMetricsWriter proxyProvide(SaverComponent instance, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        // Providers resolve in argument order. If enabledProvider returns null, booleanValue()
        // throws NullPointerException and createSyncClient is never called.
        return SyncClientFactory.provideSession(instance, sourceProvider.get(), contextProvider.get(), configProvider.get(), deviceProvider.get(), enabledProvider.get().booleanValue());
    }

    /**
     * The component's result is returned as is, with no null check.
     */
    public static MinervaMetricsWriter provideSession(SaverComponent instance, Object source, AppVersionConfig context, ArcusDimensionValidator config, Logger2 device, boolean enabled) {
        return instance.createSyncClient(source, context, config, device, enabled);
    }

    @Override // javax.inject.Provider
    public MinervaMetricsWriter get() {
        return proxyProvide(this.component, this.sourceProvider, this.contextProvider, this.configProvider, this.deviceProvider, this.enabledProvider);
    }
}
