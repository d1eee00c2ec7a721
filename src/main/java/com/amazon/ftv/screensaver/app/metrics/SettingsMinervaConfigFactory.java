/*
 * Builds a MinervaMetricsWriter through SaverComponent.createSettingsMinervaConfig from an Object,
 * an AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a boolean. The instance keeps the
 * component and five providers. get() hands them to resolve, which resolves every provider and
 * passes the values to buildAlt, the single place the component is called. Nothing is resolved in
 * the constructor, so a provider is first asked for its value when get() or resolve runs.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Uses the same wiring as MinervaConfig2Factory; only the SaverComponent method differs,
 * createSettingsMinervaConfig. Each get() builds a new writer.
 */
public final class SettingsMinervaConfigFactory
implements Factory<MinervaMetricsWriter> {
    private final Provider<Logger2> stateProvider;
    private final Provider<Object> objectProvider;
    private final SaverComponent component;
    private final Provider<AppVersionConfig> configProvider;
    private final Provider<Boolean> enabledProvider;
    private final Provider<ArcusDimensionValidator> settingsProvider;

    /**
     * Arguments are matched by position in the order Object, AppVersionConfig,
     * ArcusDimensionValidator, Logger2, Boolean, which is not the order in which the fields are
     * declared.
     */
    public SettingsMinervaConfigFactory(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        this.component = saverComponent;
        this.objectProvider = provider;
        this.configProvider = provider2;
        this.settingsProvider = provider3;
        this.stateProvider = provider4;
        this.enabledProvider = provider5;
    }

    public static SettingsMinervaConfigFactory create(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        return new SettingsMinervaConfigFactory(saverComponent, provider, provider2, provider3, provider4, provider5);
    }

    public static MinervaMetricsWriter resolve(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        // The cast unboxes the Boolean and throws NullPointerException if the provider returns
        // null. The other resolved values are passed on as they are.
        return SettingsMinervaConfigFactory.buildAlt(saverComponent, provider.get(), provider2.get(), provider3.get(), provider4.get(), (boolean)provider5.get());
    }

    public static MinervaMetricsWriter buildAlt(SaverComponent saverComponent, Object object, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator, Logger2 logger2, boolean bl) {
        return saverComponent.createSettingsMinervaConfig(object, appVersionConfig, arcusDimensionValidator, logger2, bl);
    }

    @Override
    public MinervaMetricsWriter get() {
        return SettingsMinervaConfigFactory.resolve(this.component, this.objectProvider, this.configProvider, this.settingsProvider, this.stateProvider, this.enabledProvider);
    }
}
