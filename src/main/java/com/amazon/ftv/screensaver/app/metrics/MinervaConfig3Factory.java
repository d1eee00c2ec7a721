/*
 * Builds the MinervaMetricsWriter that SaverComponent.createMinervaConfig3 produces, for use
 * through Dagger's Factory interface. Six collaborators are held: the component, an Object-typed
 * provider, and providers for an AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a
 * Boolean flag. get passes them to provideInstance, which resolves every provider and unboxes the
 * flag; provideSessionPlayer then makes the component call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinervaConfig3Factory implements Factory<MinervaMetricsWriter> {
    private final Provider<ArcusDimensionValidator> eventSinkProvider;

    private final Provider<Boolean> minervaEnabledProvider;

    private final SaverComponent module;

    private final Provider<Logger2> sessionProvider;

    private final Provider<Object> statsProvider;

    private final Provider<AppVersionConfig> reporterProvider;

    /**
     * Parameters map by position: provider feeds statsProvider, provider2 reporterProvider,
     * provider3 eventSinkProvider, provider4 sessionProvider and provider5 minervaEnabledProvider.
     * That order differs from the field declaration order.
     */
    public MinervaConfig3Factory(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        this.module = saverComponent;
        this.statsProvider = provider;
        this.reporterProvider = provider2;
        this.eventSinkProvider = provider3;
        this.sessionProvider = provider4;
        this.minervaEnabledProvider = provider5;
    }

    public static MinervaConfig3Factory create(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        return new MinervaConfig3Factory(saverComponent, provider, provider2, provider3, provider4, provider5);
    }

    public static MinervaMetricsWriter provideInstance(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        // The Object, config, validator and logger are fetched first, in that order. booleanValue
        // then unboxes the flag, and a null Boolean from provider5 would throw
        // NullPointerException here before the component is reached.
        return provideSessionPlayer(saverComponent, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get().booleanValue());
    }

    public static MinervaMetricsWriter provideSessionPlayer(SaverComponent saverComponent, Object obj, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator, Logger2 Logger2, boolean z) {
        // The writer from the component is returned as is, with no null check.
        MinervaMetricsWriter createMinervaConfig3 = saverComponent.createMinervaConfig3(obj, appVersionConfig, arcusDimensionValidator, Logger2, z);
        return createMinervaConfig3;
    }

    @Override
    public MinervaMetricsWriter get() {
        // The fields are passed in constructor order rather than declaration order, because that
        // is the order provideInstance's parameters expect.
        return provideInstance(this.module, this.statsProvider, this.reporterProvider, this.eventSinkProvider, this.sessionProvider, this.minervaEnabledProvider);
    }
}
