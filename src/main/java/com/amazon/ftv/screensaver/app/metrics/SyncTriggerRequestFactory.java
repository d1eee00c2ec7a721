/*
 * Builds a MinervaMetricsWriter on demand for dependency injection from an untyped object, an app
 * version config, a dimension validator, a logger and a boolean flag, passed to
 * SaverComponent.buildSyncTriggerRequest. get() sends the stored module and Provider handles to
 * the static provideInstance. provideInstance resolves all five handles and passes the values to
 * proxyProvide, which makes the one module call. Nothing is cached, so each get() resolves every
 * provider and calls the module again.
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
 * Takes the same six inputs as OperationModeClientFactory but sends them to
 * SaverComponent.buildSyncTriggerRequest. Keep the two parameter lists in step when either
 * changes.
 */
public final class SyncTriggerRequestFactory implements Factory<MinervaMetricsWriter> {
    private final SaverComponent module;

    /**
     * Typed as Object, so any value compiles here. Its result fills the screenSaverSettings
     * parameter of buildSyncTriggerRequest.
     */
    private final Provider<Object> objectProvider;

    private final Provider<AppVersionConfig> appConfigProvider;

    private final Provider<ArcusDimensionValidator> deviceProvider;

    private final Provider<Logger2> loggerProvider;

    /**
     * Its Boolean is unboxed into the primitive flag of proxyProvide. If this provider returns
     * null, a NullPointerException is thrown at that call, after all five providers have run and
     * before the module is reached.
     */
    private final Provider<Boolean> booleanProvider;

    public SyncTriggerRequestFactory(SaverComponent module, Provider<Object> objectProvider,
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
        // Each call builds anew, so whether writers are shared is up to the providers and the
        // module.
        return provideInstance(module, objectProvider, appConfigProvider, deviceProvider, loggerProvider, booleanProvider);
    }

    public static SyncTriggerRequestFactory newInstance(SaverComponent module,
            Provider<Object> objectProvider,
            Provider<AppVersionConfig> appConfigProvider,
            Provider<ArcusDimensionValidator> deviceProvider, Provider<Logger2> loggerProvider,
            Provider<Boolean> booleanProvider) {
        return new SyncTriggerRequestFactory(module, objectProvider, appConfigProvider, deviceProvider, loggerProvider, booleanProvider);
    }

    public static MinervaMetricsWriter provideInstance(SaverComponent module,
            Provider<Object> objectProvider,
            Provider<AppVersionConfig> appConfigProvider,
            Provider<ArcusDimensionValidator> deviceProvider, Provider<Logger2> loggerProvider,
            Provider<Boolean> booleanProvider) {
        // The arguments resolve left to right, from the object provider through to the boolean
        // provider. A provider that throws stops the later providers and the module call.
        return proxyProvide(module, objectProvider.get(), appConfigProvider.get(), deviceProvider.get(), loggerProvider.get(), booleanProvider.get());
    }

    public static MinervaMetricsWriter proxyProvide(SaverComponent module,
            Object screenSaverSettings, AppVersionConfig appVersionConfig,
            ArcusDimensionValidator dimensionValidator, Logger2 logger, boolean flag) {
        // The writer from buildSyncTriggerRequest is returned unchanged, null included.
        return module.buildSyncTriggerRequest(screenSaverSettings, appVersionConfig, dimensionValidator, logger, flag);
    }
}
