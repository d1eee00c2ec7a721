/*
 * Builds a MinervaMetricsWriter through SaverComponent.createThirdClient from an untyped source
 * object, an AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a boolean flag. get()
 * sends the component and five providers to proxyProvide, which resolves each and passes the
 * values to providePreview for the one component call. All providers are resolved again on each
 * get(), and no result is kept.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class ThirdClientFactory implements Factory<MinervaMetricsWriter> {
    private final SaverComponent component;
    /**
     * Typed as Object, so whatever the binding supplies goes to createThirdClient as the source
     * argument.
     */
    private final Provider<Object> sourceProvider;
    private final Provider<AppVersionConfig> contextProvider;
    private final Provider<ArcusDimensionValidator> configProvider;
    private final Provider<Logger2> deviceProvider;
    /**
     * Its Boolean is unboxed to the primitive enabled argument.
     */
    private final Provider<Boolean> enabledProvider;

    /**
     * Parameters map to fields by position, and create() passes them in the same order.
     */
    public ThirdClientFactory(SaverComponent saverComponent, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        this.component = saverComponent;
        this.sourceProvider = sourceProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.deviceProvider = deviceProvider;
        this.enabledProvider = enabledProvider;
    }

    public static ThirdClientFactory create(SaverComponent saverComponent, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        return new ThirdClientFactory(saverComponent, sourceProvider, contextProvider, configProvider, deviceProvider, enabledProvider);
    }

    public static MinervaMetricsWriter proxyProvide(SaverComponent instance, Provider<Object> sourceProvider, Provider<AppVersionConfig> contextProvider, Provider<ArcusDimensionValidator> configProvider, Provider<Logger2> deviceProvider, Provider<Boolean> enabledProvider) {
        // Arguments resolve left to right. A null Boolean from enabledProvider makes
        // booleanValue() throw NullPointerException before createThirdClient runs.
        return ThirdClientFactory.providePreview(instance, sourceProvider.get(), contextProvider.get(), configProvider.get(), deviceProvider.get(), enabledProvider.get().booleanValue());
    }

    /**
     * Returns the component's writer with no null check.
     */
    public static MinervaMetricsWriter providePreview(SaverComponent instance, Object source, AppVersionConfig context, ArcusDimensionValidator config, Logger2 device, boolean enabled) {
        return instance.createThirdClient(source, context, config, device, enabled);
    }

    @Override // javax.inject.Provider
    public MinervaMetricsWriter get() {
        return proxyProvide(this.component, this.sourceProvider, this.contextProvider, this.configProvider, this.deviceProvider, this.enabledProvider);
    }
}
