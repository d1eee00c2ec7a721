/*
 * Builds a MinervaMetricsWriter through SaverComponent.createFourthClient from the same five
 * inputs that FirstClientFactory and GroupClientFactory take. Only the module method differs, so
 * wiring one factory in place of another changes which writer is built. get() passes the stored
 * providers to provideInstance, which resolves each one and calls provideFromModule.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class FourthClientFactory implements Factory<MinervaMetricsWriter> {
    /**
     * SaverComponent that creates the writer; it is fixed at construction.
     */
    private final SaverComponent module;
    /**
     * Untyped value passed as createFourthClient's first argument.
     */
    private final Provider<Object> objectProvider;
    /**
     * Despite its name, this supplies the AppVersionConfig.
     */
    private final Provider<AppVersionConfig> themeProvider;
    /**
     * Supplies the ArcusDimensionValidator.
     */
    private final Provider<ArcusDimensionValidator> viewProvider;
    /**
     * Supplies the Logger2.
     */
    private final Provider<Logger2> configProvider;
    /**
     * Boolean that is unboxed explicitly before the module call.
     */
    private final Provider<Boolean> flagProvider;

    /**
     * The parameters map by position: provider to the object, provider2 to the version config,
     * provider3 to the validator, provider4 to the logger, provider5 to the flag.
     */
    public FourthClientFactory(SaverComponent screensaverMetricsFactory, Provider<Object> provider, Provider<AppVersionConfig> provider2,
                                    Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        this.module = screensaverMetricsFactory;
        this.objectProvider = provider;
        this.themeProvider = provider2;
        this.viewProvider = provider3;
        this.configProvider = provider4;
        this.flagProvider = provider5;
    }

    public static FourthClientFactory create(SaverComponent screensaverMetricsFactory, Provider<Object> provider, Provider<AppVersionConfig> provider2,
                                                  Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        return new FourthClientFactory(screensaverMetricsFactory, provider, provider2, provider3, provider4, provider5);
    }

    public static MinervaMetricsWriter provideInstance(SaverComponent screensaverMetricsFactory, Provider<Object> provider,
                                                       Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3,
                                                       Provider<Logger2> provider4, Provider<Boolean> provider5) {
        // The explicit booleanValue() throws NullPointerException if the flag provider yields
        // null. The other providers are resolved left to right before that point.
        return provideFromModule(screensaverMetricsFactory, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get().booleanValue());
    }

    public static MinervaMetricsWriter provideFromModule(SaverComponent screensaverMetricsFactory, Object provider,
                                                         AppVersionConfig themeInfo, ArcusDimensionValidator view, Logger2 logger2, boolean flag) {
        // No null check is applied, so the module's result is returned as it is.
        return screensaverMetricsFactory.createFourthClient(provider, themeInfo, view, logger2, flag);
    }

    @Override
    public MinervaMetricsWriter get() {
        // Each call resolves fresh inputs, so a provider whose value changes affects the next
        // writer.
        return provideInstance(module, objectProvider, themeProvider, viewProvider, configProvider, flagProvider);
    }
}
