/*
 * Produces a metrics writer for dependency injection by reading five injected values plus an
 * enabled flag and passing them to MinervaMetricsModule.createMinervaConfig2. Control runs get()
 * to resolve(), which reads each provider once, then to build(), which calls the module. The
 * static create, resolve and build methods let generated wiring code, or a caller that already
 * holds resolved values, skip constructing or calling through an instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Supplies a MinervaMetricsWriter built by MinervaMetricsModule.createMinervaConfig2. Nothing is cached
 * here, so every get() asks each provider again and builds a new writer.
 */
public final class MinervaConfig2Factory
implements Factory<MinervaMetricsWriter> {
    private final Provider<Boolean> enabledProvider;
    private final Provider<Object> objectProvider;
    private final MinervaMetricsModule component;
    private final Provider<AppVersionConfig> configProvider;
    private final Provider<Logger2> stateProvider;
    private final Provider<ArcusDimensionValidator> settingsProvider;

    /**
     * Parameters come in the same order as in create, resolve and build, ending with the flag
     * provider. Each is stored only by reference and read on every get().
     */
    public MinervaConfig2Factory(MinervaMetricsModule saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        this.component = saverComponent;
        this.objectProvider = provider;
        this.configProvider = provider2;
        this.settingsProvider = provider3;
        this.stateProvider = provider4;
        this.enabledProvider = provider5;
    }

    public static MinervaConfig2Factory create(MinervaMetricsModule saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        return new MinervaConfig2Factory(saverComponent, provider, provider2, provider3, provider4, provider5);
    }

    public static MinervaMetricsWriter resolve(MinervaMetricsModule saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        // Reads the providers in argument order, so any side effects of those reads happen in that
        // order. The Boolean from the last provider is unboxed to boolean, so a null value there
        // throws NullPointerException before the module is reached.
        return MinervaConfig2Factory.build(saverComponent, provider.get(), provider2.get(), provider3.get(), provider4.get(), (boolean)provider5.get());
    }

    /**
     * Takes values that are already resolved and passes them unchanged to the module, which alone
     * decides how the writer is built.
     */
    public static MinervaMetricsWriter build(MinervaMetricsModule saverComponent, Object object, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator, Logger2 logger2, boolean bl) {
        return saverComponent.createMinervaConfig2(object, appVersionConfig, arcusDimensionValidator, logger2, bl);
    }

    @Override
    public MinervaMetricsWriter get() {
        return MinervaConfig2Factory.resolve(this.component, this.objectProvider, this.configProvider, this.settingsProvider, this.stateProvider, this.enabledProvider);
    }
}
