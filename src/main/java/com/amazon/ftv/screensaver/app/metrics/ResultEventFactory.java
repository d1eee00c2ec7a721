/*
 * Exposes SaverComponent.createResultEvent as a Dagger Factory for MinervaMetricsWriter. get()
 * forwards the stored module and five providers to provideInstance, which reads them in parameter
 * order and passes the values to provide for the module call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Takes the same inputs as OobeExperienceClientFactory but calls the module's Alt writer method
 * instead. Each get() rebuilds through the module, with no caching.
 */
public final class ResultEventFactory implements Factory<MinervaMetricsWriter> {
    private final SaverComponent module;
    private final Provider<Object> contextProvider;
    /**
     * Supplies the AppVersionConfig passed second to createResultEvent.
     */
    private final Provider<AppVersionConfig> listenerProvider;
    /**
     * Supplies the ArcusDimensionValidator passed third.
     */
    private final Provider<ArcusDimensionValidator> sourceProvider;
    /**
     * Supplies the Logger2 passed fourth.
     */
    private final Provider<Logger2> clientProvider;
    /**
     * Supplies the flag, which is unboxed with booleanValue(), so a null value throws
     * NullPointerException.
     */
    private final Provider<Boolean> enabledProvider;

    public ResultEventFactory(SaverComponent module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        this.module = module2;
        this.contextProvider = provider;
        this.listenerProvider = provider2;
        this.sourceProvider = provider3;
        this.clientProvider = provider4;
        this.enabledProvider = provider5;
    }

    public static ResultEventFactory create(SaverComponent module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        return new ResultEventFactory(module2, provider, provider2, provider3, provider4, provider5);
    }

    public static MinervaMetricsWriter provideInstance(SaverComponent module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        // If any provider throws, the ones after it are not read and createResultEvent is not
        // called.
        return provide(module2, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get().booleanValue());
    }

    public static MinervaMetricsWriter provide(SaverComponent instance, Object context, AppVersionConfig listener, ArcusDimensionValidator source, Logger2 client, boolean enabled) {
        // Returns the module's writer as is, with no null check.
        return instance.createResultEvent(context, listener, source, client, enabled);
    }

    @Override
    public MinervaMetricsWriter get() {
        return provideInstance(this.module, this.contextProvider, this.listenerProvider, this.sourceProvider, this.clientProvider, this.enabledProvider);
    }
}
