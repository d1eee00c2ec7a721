/*
 * Builds a MinervaMetricsWriter by passing five resolved inputs to
 * SaverComponent.createOobeExperienceClient: an Object, an AppVersionConfig, an
 * ArcusDimensionValidator, a Logger2 and a boolean. get() hands the stored providers to
 * provideInstance, which resolves them in that order. It then forwards the values to provide, the
 * only method that calls the component. Each get() repeats the whole chain, as no result is kept.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class OobeExperienceClientFactory implements Factory<MinervaMetricsWriter> {
    private final SaverComponent module;
    /**
     * Typed only as Object, so the component receives whatever this provider returns, with no
     * compile-time check of its kind.
     */
    private final Provider<Object> contextProvider;
    private final Provider<AppVersionConfig> listenerProvider;
    private final Provider<ArcusDimensionValidator> sourceProvider;
    private final Provider<Logger2> clientProvider;
    private final Provider<Boolean> enabledProvider;

    public OobeExperienceClientFactory(SaverComponent module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        this.module = module2;
        this.contextProvider = provider;
        this.listenerProvider = provider2;
        this.sourceProvider = provider3;
        this.clientProvider = provider4;
        this.enabledProvider = provider5;
    }

    public static OobeExperienceClientFactory create(SaverComponent module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        return new OobeExperienceClientFactory(module2, provider, provider2, provider3, provider4, provider5);
    }

    public static MinervaMetricsWriter provideInstance(SaverComponent module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        // The Boolean from the last provider is unboxed with booleanValue(). A null Boolean throws
        // NullPointerException here, after the other four providers have already been called and
        // before the component is reached.
        return provide(module2, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get().booleanValue());
    }

    public static MinervaMetricsWriter provide(SaverComponent instance, Object context, AppVersionConfig listener, ArcusDimensionValidator source, Logger2 client, boolean enabled) {
        return instance.createOobeExperienceClient(context, listener, source, client, enabled);
    }

    @Override
    public MinervaMetricsWriter get() {
        return provideInstance(this.module, this.contextProvider, this.listenerProvider, this.sourceProvider, this.clientProvider, this.enabledProvider);
    }
}
