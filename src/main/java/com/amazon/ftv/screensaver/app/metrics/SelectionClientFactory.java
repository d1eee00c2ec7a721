/*
 * Builds a MinervaMetricsWriter on demand for injection. get() passes the six stored references to
 * proxyProvide, which reads each provider and hands the plain values to provideRemote, and only
 * provideRemote calls the component. The constructor and create just store references, so no
 * provider runs until the first get().
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Supplies the MinervaMetricsWriter from SaverComponent.createSelectionClient. Nothing is stored, so
 * every get() resolves all five providers again and calls createSelectionClient anew.
 */
public final class SelectionClientFactory implements Factory<MinervaMetricsWriter> {
    private final SaverComponent component;
    private final Provider<Object> sourceProvider;
    /**
     * Field names do not match their types here: contextProvider yields the AppVersionConfig and
     * deviceProvider yields the Logger2. Each is passed on by position, so go by the type when
     * wiring.
     */
    private final Provider<AppVersionConfig> contextProvider;
    private final Provider<ArcusDimensionValidator> configProvider;
    private final Provider<Logger2> deviceProvider;
    private final Provider<Boolean> enabledProvider;

    /**
     * Only assignments run here and nothing is null-checked, so a null provider fails later, at
     * the first get().
     */
    public SelectionClientFactory(SaverComponent saverComponent, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        this.component = saverComponent;
        this.sourceProvider = sourceProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.deviceProvider = deviceProvider;
        this.enabledProvider = enabledProvider;
    }

    public static SelectionClientFactory create(SaverComponent saverComponent, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        return new SelectionClientFactory(saverComponent, sourceProvider, contextProvider, configProvider, deviceProvider, enabledProvider);
    }

    /**
     * If any provider throws, the ones after it are not asked and the component is not called.
     */
    public static MinervaMetricsWriter proxyProvide(SaverComponent instance, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        // Arguments are resolved in order: source, context, config, logger, flag. If
        // enabledProvider yields null, the unboxing throws NullPointerException here.
        return SelectionClientFactory.provideRemote(instance, sourceProvider.get(), contextProvider.get(), configProvider.get(), deviceProvider.get(), enabledProvider.get().booleanValue());
    }

    /**
     * Takes resolved values directly and touches no provider.
     */
    public static MinervaMetricsWriter provideRemote(SaverComponent instance, Object source, AppVersionConfig context, ArcusDimensionValidator config, Logger2 device, boolean enabled) {
        // A null from createSelectionClient reaches the caller unchanged.
        return instance.createSelectionClient(source, context, config, device, enabled);
    }

    @Override // javax.inject.Provider
    public MinervaMetricsWriter get() {
        // Each call returns whatever the component returns, so whether two calls share a writer
        // depends on createSelectionClient alone.
        return proxyProvide(this.component, this.sourceProvider, this.contextProvider, this.configProvider, this.deviceProvider, this.enabledProvider);
    }
}
