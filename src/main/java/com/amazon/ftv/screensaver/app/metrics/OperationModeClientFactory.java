/*
 * Builds a MinervaMetricsWriter by passing a resolved Object, AppVersionConfig,
 * ArcusDimensionValidator, Logger2 and boolean to SaverComponent.createOperationModeClient. get()
 * hands the stored providers to provideInstance, which resolves them in that order. It then
 * forwards the values to proxyProvide, the only method that calls the component. The static
 * factory method here is named newInstance rather than create.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class OperationModeClientFactory implements Factory<MinervaMetricsWriter> {
    private final SaverComponent module;

    /**
     * Typed as Object, so whatever this provider returns reaches the component without a
     * compile-time check.
     */
    private final Provider<Object> objectProvider;

    private final Provider<AppVersionConfig> appConfigProvider;

    /**
     * Supplies the ArcusDimensionValidator that is passed as the third argument.
     */
    private final Provider<ArcusDimensionValidator> deviceProvider;

    private final Provider<Logger2> loggerProvider;

    private final Provider<Boolean> booleanProvider;

    public OperationModeClientFactory(SaverComponent module, Provider<Object> objectProvider,
            Provider<AppVersionConfig> appConfigProvider,
            Provider<ArcusDimensionValidator> deviceProvider, Provider<Logger2> loggerProvider,
            Provider<Boolean> booleanProvider) {
        this.module = module;
        this.objectProvider = objectProvider;
        this.appConfigProvider = appConfigProvider;
        this.deviceProvider = deviceProvider;
        this.loggerProvider = loggerProvider;
        this.booleanProvider = booleanProvider;
    }

    @Override
    public MinervaMetricsWriter get() {
        // No result is kept, so every call resolves all five providers and invokes the component
        // again.
        return provideInstance(module, objectProvider, appConfigProvider, deviceProvider, loggerProvider, booleanProvider);
    }

    public static OperationModeClientFactory newInstance(SaverComponent module,
            Provider<Object> objectProvider,
            Provider<AppVersionConfig> appConfigProvider,
            Provider<ArcusDimensionValidator> deviceProvider, Provider<Logger2> loggerProvider,
            Provider<Boolean> booleanProvider) {
        return new OperationModeClientFactory(module, objectProvider, appConfigProvider, deviceProvider, loggerProvider, booleanProvider);
    }

    public static MinervaMetricsWriter provideInstance(SaverComponent module,
            Provider<Object> objectProvider,
            Provider<AppVersionConfig> appConfigProvider,
            Provider<ArcusDimensionValidator> deviceProvider, Provider<Logger2> loggerProvider,
            Provider<Boolean> booleanProvider) {
        // booleanProvider.get() is auto-unboxed for the boolean parameter of proxyProvide. A null
        // Boolean throws NullPointerException after the other four providers have already been
        // called.
        return proxyProvide(module, objectProvider.get(), appConfigProvider.get(), deviceProvider.get(), loggerProvider.get(), booleanProvider.get());
    }

    public static MinervaMetricsWriter proxyProvide(SaverComponent module, Object object,
            AppVersionConfig appVersionConfig, ArcusDimensionValidator dimensionValidator, Logger2 logger,
            boolean flag) {
        return module.createOperationModeClient(object, appVersionConfig, dimensionValidator, logger, flag);
    }
}
