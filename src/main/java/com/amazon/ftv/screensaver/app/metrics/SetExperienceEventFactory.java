/*
 * Builds a MinervaMetricsWriter by passing five resolved inputs to
 * SaverComponent.createSetExperienceEvent: an Object, an AppVersionConfig, an
 * ArcusDimensionValidator, a Logger2 and a boolean. get() passes the stored component and
 * providers to resolve, which calls each provider's get() and unboxes the Boolean. resolve then
 * calls build, which makes the one component call. create and the static methods let callers skip
 * the instance.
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
 * Supplies a MinervaMetricsWriter from SaverComponent.createSetExperienceEvent. It has the same
 * inputs as MinervaConfig2Factory and differs only in that call.
 */
public final class SetExperienceEventFactory
implements Factory<MinervaMetricsWriter> {
    private final SaverComponent component;
    private final Provider<AppVersionConfig> configProvider;
    private final Provider<Object> objectProvider;
    private final Provider<Logger2> stateProvider;
    private final Provider<Boolean> enabledProvider;
    private final Provider<ArcusDimensionValidator> settingsProvider;

    /**
     * The parameters are positional, in the order Object, AppVersionConfig,
     * ArcusDimensionValidator, Logger2, Boolean, which differs from the field declaration order.
     * The assignments below map each parameter to its field, so a change on one side must be
     * matched on the other.
     */
    public SetExperienceEventFactory(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        this.component = saverComponent;
        this.objectProvider = provider;
        this.configProvider = provider2;
        this.settingsProvider = provider3;
        this.stateProvider = provider4;
        this.enabledProvider = provider5;
    }

    public static SetExperienceEventFactory create(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        return new SetExperienceEventFactory(saverComponent, provider, provider2, provider3, provider4, provider5);
    }

    public static MinervaMetricsWriter resolve(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<Logger2> provider4, Provider<Boolean> provider5) {
        // The (boolean) cast unboxes the provider's Boolean, so a provider that yields null throws
        // NullPointerException here, before the component is called.
        return SetExperienceEventFactory.build(saverComponent, provider.get(), provider2.get(), provider3.get(), provider4.get(), (boolean)provider5.get());
    }

    public static MinervaMetricsWriter build(SaverComponent saverComponent, Object object, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator, Logger2 logger2, boolean bl) {
        return saverComponent.createSetExperienceEvent(object, appVersionConfig, arcusDimensionValidator, logger2, bl);
    }

    @Override
    public MinervaMetricsWriter get() {
        return SetExperienceEventFactory.resolve(this.component, this.objectProvider, this.configProvider, this.settingsProvider, this.stateProvider, this.enabledProvider);
    }
}
