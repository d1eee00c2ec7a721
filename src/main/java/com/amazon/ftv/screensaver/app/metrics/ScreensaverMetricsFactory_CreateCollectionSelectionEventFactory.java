/*
 * Produces a MinervaMetricsWriter through
 * ScreensaverMetricsFactory.createCollectionSelectionEvent. It follows the same shape as
 * ErrorNameEventFactory, with an ExecutionModeConfig in place of the ProfileTypeConfig. The
 * constructor stores the module and six providers. get() passes them to provideInstance, which
 * resolves each provider and unboxes the Boolean, and provide makes the one module call. Nothing
 * is cached, so each get() resolves every provider and calls the module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreensaverMetricsFactory_CreateCollectionSelectionEventFactory implements Factory<MinervaMetricsWriter> {
    private final ScreensaverMetricsFactory module;
    /**
     * This field is typed as Object, so this class does no type check on the bound value before it
     * is passed to createCollectionSelectionEvent.
     */
    private final Provider<Object> contextProvider;
    private final Provider<AppVersionConfig> listenerProvider;
    private final Provider<ArcusDimensionValidator> sourceProvider;
    private final Provider<ExecutionModeConfig> handlerProvider;
    private final Provider<Logger2> clientProvider;
    private final Provider<Boolean> enabledProvider;

    public ScreensaverMetricsFactory_CreateCollectionSelectionEventFactory(ScreensaverMetricsFactory module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<ExecutionModeConfig> provider4, Provider<Logger2> provider5, Provider<Boolean> provider6) {
        this.module = module2;
        this.contextProvider = provider;
        this.listenerProvider = provider2;
        this.sourceProvider = provider3;
        this.handlerProvider = provider4;
        this.clientProvider = provider5;
        this.enabledProvider = provider6;
    }

    public static ScreensaverMetricsFactory_CreateCollectionSelectionEventFactory create(ScreensaverMetricsFactory module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<ExecutionModeConfig> provider4, Provider<Logger2> provider5, Provider<Boolean> provider6) {
        return new ScreensaverMetricsFactory_CreateCollectionSelectionEventFactory(module2, provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static MinervaMetricsWriter provideInstance(ScreensaverMetricsFactory module2, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<ExecutionModeConfig> provider4, Provider<Logger2> provider5, Provider<Boolean> provider6) {
        // Providers are called left to right, so the Boolean provider is resolved last. If it
        // yields null, booleanValue() throws a NullPointerException and
        // createCollectionSelectionEvent is not called.
        return provide(module2, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get().booleanValue());
    }

    public static MinervaMetricsWriter provide(ScreensaverMetricsFactory instance, Object context, AppVersionConfig listener, ArcusDimensionValidator source, ExecutionModeConfig handler, Logger2 client, boolean enabled) {
        // The validator comes before the ExecutionModeConfig, in the same order as the fields and
        // constructor parameters. The writer that comes back is returned without a null check.
        return instance.createCollectionSelectionEvent(context, listener, source, handler, client, enabled);
    }

    @Override
    public MinervaMetricsWriter get() {
        return provideInstance(this.module, this.contextProvider, this.listenerProvider, this.sourceProvider, this.handlerProvider, this.clientProvider, this.enabledProvider);
    }
}
