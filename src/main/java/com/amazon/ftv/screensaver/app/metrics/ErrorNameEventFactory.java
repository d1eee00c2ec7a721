/*
 * Produces a MinervaMetricsWriter by passing six resolved inputs to
 * ScreensaverMetricsFactory.createErrorNameEvent. The constructor stores the module and six
 * providers. get() hands them to provideInstance, which calls get() on each provider and unboxes
 * the Boolean. provide then makes the single module call. Nothing is cached, so each get()
 * resolves all six providers and calls createErrorNameEvent anew.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorNameEventFactory implements Factory<MinervaMetricsWriter> {
    private final ScreensaverMetricsFactory module;
    /**
     * This field is typed as Object, so this class does no type check on whatever the graph binds
     * here before it reaches createErrorNameEvent.
     */
    private final Provider<Object> contextProvider;
    private final Provider<AppVersionConfig> listenerProvider;
    private final Provider<ProfileTypeConfig> mapperProvider;
    private final Provider<ArcusDimensionValidator> sourceProvider;
    private final Provider<Logger2> clientProvider;
    private final Provider<Boolean> enabledProvider;

    public ErrorNameEventFactory(ScreensaverMetricsFactory module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ProfileTypeConfig> provider3, Provider<ArcusDimensionValidator> provider4, Provider<Logger2> provider5, Provider<Boolean> provider6) {
        this.module = module2;
        this.contextProvider = provider;
        this.listenerProvider = provider2;
        this.mapperProvider = provider3;
        this.sourceProvider = provider4;
        this.clientProvider = provider5;
        this.enabledProvider = provider6;
    }

    public static ErrorNameEventFactory create(ScreensaverMetricsFactory module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ProfileTypeConfig> provider3, Provider<ArcusDimensionValidator> provider4, Provider<Logger2> provider5, Provider<Boolean> provider6) {
        return new ErrorNameEventFactory(module2, provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static MinervaMetricsWriter provideInstance(ScreensaverMetricsFactory module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ProfileTypeConfig> provider3, Provider<ArcusDimensionValidator> provider4, Provider<Logger2> provider5, Provider<Boolean> provider6) {
        // Arguments are evaluated left to right, so provider through provider5 are called before
        // provider6. booleanValue() throws a NullPointerException if provider6 yields null, and in
        // that case createErrorNameEvent is never reached.
        return provide(module2, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get().booleanValue());
    }

    public static MinervaMetricsWriter provide(ScreensaverMetricsFactory instance, Object context, AppVersionConfig listener, ProfileTypeConfig mapper, ArcusDimensionValidator source, Logger2 client, boolean enabled) {
        // The writer from createErrorNameEvent is returned as is, with no null check, unlike
        // CustomerAttributeStoreFactory.provide.
        return instance.createErrorNameEvent(context, listener, mapper, source, client, enabled);
    }

    @Override
    public MinervaMetricsWriter get() {
        return provideInstance(this.module, this.contextProvider, this.listenerProvider, this.mapperProvider, this.sourceProvider, this.clientProvider, this.enabledProvider);
    }
}
