/*
 * Supplies a MinervaMetricsWriter from SaverComponent.createPhotosSchema. It takes the same five
 * kinds of input as the photo-set factory: an Object, AppVersionConfig, ArcusDimensionValidator,
 * Logger2 and a boolean. get() passes the module and providers to provideInstance. provideInstance
 * resolves each provider once, unboxes the flag and calls provideSession, which makes the module
 * call. No result is cached.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class PhotosSchemaFactory implements Factory<MinervaMetricsWriter> {
    /**
     * eventSinkProvider supplies the ArcusDimensionValidator. The fields are declared in a
     * different order from the parameters, so the constructor is the place that shows which
     * provider feeds which argument.
     */
    private final Provider<ArcusDimensionValidator> eventSinkProvider;

    private final Provider<Boolean> minervaEnabledProvider;

    private final SaverComponent module;

    /**
     * sessionProvider supplies the Logger2, statsProvider the untyped Object and reporterProvider
     * the AppVersionConfig.
     */
    private final Provider<Logger2> sessionProvider;

    private final Provider<Object> statsProvider;

    private final Provider<AppVersionConfig> reporterProvider;

    public PhotosSchemaFactory(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        this.module = saverComponent;
        this.statsProvider = provider;
        this.reporterProvider = provider2;
        this.eventSinkProvider = provider3;
        this.sessionProvider = provider4;
        this.minervaEnabledProvider = provider5;
    }

    public static PhotosSchemaFactory create(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        return new PhotosSchemaFactory(saverComponent, provider, provider2, provider3, provider4, provider5);
    }

    public static MinervaMetricsWriter provideInstance(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        // booleanValue() unboxes explicitly. A null Boolean from provider5 throws
        // NullPointerException after the other four providers have already been resolved.
        return provideSession(saverComponent, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get().booleanValue());
    }

    public static MinervaMetricsWriter provideSession(SaverComponent saverComponent, Object obj, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator, Logger2 Logger2, boolean z) {
        // The module's result is returned unchanged, with no null check.
        MinervaMetricsWriter createPhotosSchema = saverComponent.createPhotosSchema(obj, appVersionConfig, arcusDimensionValidator, Logger2, z);
        return createPhotosSchema;
    }

    @Override
    public MinervaMetricsWriter get() {
        // The fields are passed in parameter order: Object, AppVersionConfig, validator, logger,
        // then the flag.
        return provideInstance(this.module, this.statsProvider, this.reporterProvider, this.eventSinkProvider, this.sessionProvider, this.minervaEnabledProvider);
    }
}
