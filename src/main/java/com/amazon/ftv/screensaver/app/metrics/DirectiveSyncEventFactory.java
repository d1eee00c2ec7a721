/*
 * Dagger factory that turns six inputs into a MinervaMetricsWriter by delegating to
 * SaverComponent.createDirectiveSyncEvent. get() passes the stored providers to
 * provideFromProviders, which resolves each one and hands the values to provide, the method that
 * makes the component call. The six final fields are set once in the constructor and only read
 * afterwards. Nothing is cached, so every get() resolves all five providers and calls the
 * component again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class DirectiveSyncEventFactory implements Factory<MinervaMetricsWriter> {
    private final SaverComponent module;

    private final Provider<Object> objectProvider;

    private final Provider<AppVersionConfig> settingsProvider;

    private final Provider<ArcusDimensionValidator> optionsProvider;

    private final Provider<Logger2> eventsProvider;

    /**
     * Boxed Boolean that provideFromProviders unboxes into provide's boolean parameter, so a
     * provider that yields null makes that call throw NullPointerException.
     */
    private final Provider<Boolean> enabledProvider;

    public DirectiveSyncEventFactory(SaverComponent module, Provider<Object> objectProvider, Provider<AppVersionConfig> settingsProvider, Provider<ArcusDimensionValidator> optionsProvider, Provider<Logger2> eventsProvider, Provider<Boolean> enabledProvider) {
        this.module = module;
        this.objectProvider = objectProvider;
        this.settingsProvider = settingsProvider;
        this.optionsProvider = optionsProvider;
        this.eventsProvider = eventsProvider;
        this.enabledProvider = enabledProvider;
    }

    /**
     * Static equivalent of the constructor; the providers are only stored, so creating the factory
     * resolves nothing.
     */
    public static DirectiveSyncEventFactory create(SaverComponent module, Provider<Object> objectProvider, Provider<AppVersionConfig> settingsProvider, Provider<ArcusDimensionValidator> optionsProvider, Provider<Logger2> eventsProvider, Provider<Boolean> enabledProvider) {
        return new DirectiveSyncEventFactory(module, objectProvider, settingsProvider, optionsProvider, eventsProvider, enabledProvider);
    }

    public static MinervaMetricsWriter provideFromProviders(SaverComponent module, Provider<Object> objectProvider, Provider<AppVersionConfig> settingsProvider, Provider<ArcusDimensionValidator> optionsProvider, Provider<Logger2> eventsProvider, Provider<Boolean> enabledProvider) {
        // Java evaluates arguments left to right, so the providers are asked in the order object,
        // settings, options, events, enabled; if one throws, the later ones are never asked and
        // the component is not called.
        return provide(module, objectProvider.get(), settingsProvider.get(), optionsProvider.get(), eventsProvider.get(), enabledProvider.get());
    }

    /**
     * Unlike the ApplicationModule factories in this package, the result is not null-checked, so a null
     * from createDirectiveSyncEvent reaches the caller.
     */
    public static MinervaMetricsWriter provide(SaverComponent moduleInstance, Object optionsInstance, AppVersionConfig settingsWrapperInstance, ArcusDimensionValidator identifierProviderInstance, Logger2 detectorInstance, boolean enabledInstance) {
        return moduleInstance.createDirectiveSyncEvent(optionsInstance, settingsWrapperInstance, identifierProviderInstance, detectorInstance, enabledInstance);
    }

    @Override
    public MinervaMetricsWriter get() {
        return provideFromProviders(module, objectProvider, settingsProvider, optionsProvider, eventsProvider, enabledProvider);
    }
}
