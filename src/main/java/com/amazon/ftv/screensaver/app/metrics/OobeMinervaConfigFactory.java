/*
 * Resolves an Object, an AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a Boolean
 * into plain values and passes them to SaverComponent.createOobeMinervaConfig. get() forwards the
 * stored providers to resolve, which calls them and hands the values to buildAlt, the only method
 * that calls the component.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a MinervaMetricsWriter from SaverComponent.createOobeMinervaConfig. It has the same
 * inputs as the other writer factories and differs only in that call.
 */
public final class OobeMinervaConfigFactory
implements Factory<MinervaMetricsWriter> {
    /**
     * Fields are declared in a different order from the constructor parameters. By type,
     * stateProvider holds the Logger2, objectProvider the Object, configProvider the
     * AppVersionConfig, settingsProvider the validator and enabledProvider the Boolean.
     */
    private final Provider<Logger2> stateProvider;
    private final Provider<Object> objectProvider;
    private final Provider<AppVersionConfig> configProvider;
    private final Provider<Boolean> enabledProvider;
    private final Provider<ArcusDimensionValidator> settingsProvider;
    private final SaverComponent component;

    public OobeMinervaConfigFactory(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        this.component = saverComponent;
        this.objectProvider = provider;
        this.configProvider = provider2;
        this.settingsProvider = provider3;
        this.stateProvider = provider4;
        this.enabledProvider = provider5;
    }

    public static OobeMinervaConfigFactory create(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        return new OobeMinervaConfigFactory(saverComponent, provider, provider2, provider3, provider4, provider5);
    }

    public static MinervaMetricsWriter resolve(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        // The (boolean) cast unboxes the Boolean, so a null from the fifth provider throws
        // NullPointerException after the first four providers have been called and before the
        // component is reached.
        return OobeMinervaConfigFactory.buildAlt(saverComponent, provider.get(), provider2.get(), provider3.get(), provider4.get(), (boolean)provider5.get());
    }

    public static MinervaMetricsWriter buildAlt(SaverComponent saverComponent, Object object, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator, Logger2 logger2, boolean bl) {
        return saverComponent.createOobeMinervaConfig(object, appVersionConfig, arcusDimensionValidator, logger2, bl);
    }

    @Override
    public MinervaMetricsWriter get() {
        // Passes the providers in constructor order rather than field declaration order, because
        // that is the order resolve expects.
        return OobeMinervaConfigFactory.resolve(this.component, this.objectProvider, this.configProvider, this.settingsProvider, this.stateProvider, this.enabledProvider);
    }
}
