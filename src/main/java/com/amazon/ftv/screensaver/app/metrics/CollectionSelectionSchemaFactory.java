/*
 * Supplies a MinervaMetricsWriter to Dagger from SaverComponent.createCollectionSelectionSchema.
 * get() hands the component and six providers to resolve, which resolves them, unboxes the Boolean
 * and passes everything to build, which calls the component. Fields are declared in a different
 * order from the constructor, so the argument position, not the field order, decides where each
 * value goes.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

/**
 * Supplies a MinervaMetricsWriter from SaverComponent.createCollectionSelectionSchema. Unlike the other
 * writer factories, it also takes a ProfileTypeConfig.
 */
public final class CollectionSelectionSchemaFactory
implements Factory<MinervaMetricsWriter> {
    private final Provider<ArcusDimensionValidator> settingsProvider;
    /**
     * Supplies the ProfileTypeConfig passed third to createCollectionSelectionSchema.
     */
    private final Provider<ProfileTypeConfig> catalogProvider;
    private final Provider<Logger2> stateProvider;
    private final Provider<Object> objectProvider;
    private final SaverComponent component;
    private final Provider<AppVersionConfig> configProvider;
    /**
     * Supplies the flag passed last, unboxed to a primitive boolean.
     */
    private final Provider<Boolean> enabledProvider;

    /**
     * The parameters map as provider to objectProvider, provider2 to configProvider, provider3 to
     * catalogProvider, provider4 to settingsProvider, provider5 to stateProvider and provider6 to
     * enabledProvider.
     */
    public CollectionSelectionSchemaFactory(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ProfileTypeConfig> provider3, Provider<ArcusDimensionValidator> provider4, Provider<Logger2> provider5, Provider<Boolean> provider6) {
        this.component = saverComponent;
        this.objectProvider = provider;
        this.configProvider = provider2;
        this.catalogProvider = provider3;
        this.settingsProvider = provider4;
        this.stateProvider = provider5;
        this.enabledProvider = provider6;
    }

    public static CollectionSelectionSchemaFactory create(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ProfileTypeConfig> provider3, Provider<ArcusDimensionValidator> provider4, Provider<Logger2> provider5, Provider<Boolean> provider6) {
        return new CollectionSelectionSchemaFactory(saverComponent, provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static MinervaMetricsWriter resolve(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ProfileTypeConfig> provider3, Provider<ArcusDimensionValidator> provider4, Provider<Logger2> provider5, Provider<Boolean> provider6) {
        // The cast unboxes provider6's Boolean, so a null value throws NullPointerException.
        // Because arguments are evaluated left to right, the other five providers have already
        // been resolved by then.
        return CollectionSelectionSchemaFactory.build(saverComponent, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), (boolean)provider6.get());
    }

    public static MinervaMetricsWriter build(SaverComponent saverComponent, Object object, AppVersionConfig appVersionConfig, ProfileTypeConfig profileTypeConfig, ArcusDimensionValidator arcusDimensionValidator, Logger2 logger2, boolean bl) {
        // The component's result is returned as is, with no null check.
        return saverComponent.createCollectionSelectionSchema(object, appVersionConfig, profileTypeConfig, arcusDimensionValidator, logger2, bl);
    }

    @Override
    public MinervaMetricsWriter get() {
        // Fields are passed in the constructor's order, which is the order resolve and the
        // component expect.
        return CollectionSelectionSchemaFactory.resolve(this.component, this.objectProvider, this.configProvider, this.catalogProvider, this.settingsProvider, this.stateProvider, this.enabledProvider);
    }
}
