/*
 * Supplies a MinervaMetricsWriter through SaverComponent.createCollectionSelectionEvent, which
 * takes seven inputs: an Object, an AppVersionConfig, an ArcusDimensionValidator, an
 * ExecutionModeConfig, a ProfileTypeConfig, a Logger2 and a boolean. get() passes the module and
 * the seven providers to provideInstance, which reads them in that order and calls
 * provideFullSessionPlayer. That method's one module call gives the result. No instance is kept
 * between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class SaverComponent_CreateCollectionSelectionEventFactory implements Factory<MinervaMetricsWriter> {
    /**
     * Supplies the ArcusDimensionValidator passed third.
     */
    private final Provider<ArcusDimensionValidator> eventSinkProvider;

    /**
     * Supplies the final boolean, unboxed with booleanValue(), so a null Boolean throws
     * NullPointerException.
     */
    private final Provider<Boolean> minervaEnabledProvider;

    private final SaverComponent module;

    /**
     * Supplies the Logger2 passed sixth.
     */
    private final Provider<Logger2> sessionProvider;

    /**
     * Supplies the ExecutionModeConfig passed fourth.
     */
    private final Provider<ExecutionModeConfig> statsProvider;

    /**
     * Supplies the ProfileTypeConfig passed fifth.
     */
    private final Provider<ProfileTypeConfig> reporterProvider;

    /**
     * Supplies the Object passed first.
     */
    private final Provider<Object> storeProvider;

    /**
     * Supplies the AppVersionConfig passed second.
     */
    private final Provider<AppVersionConfig> settingsProvider;

    /**
     * The fields are declared in a different order from these parameters. These assignments, not
     * the declaration order, map provider through provider7 onto the module's argument positions,
     * so they must stay aligned with the call in get().
     */
    public SaverComponent_CreateCollectionSelectionEventFactory(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<ExecutionModeConfig> provider4, Provider<ProfileTypeConfig> provider5, Provider<Logger2> provider6, Provider<Boolean> provider7) {
        this.module = saverComponent;
        this.storeProvider = provider;
        this.settingsProvider = provider2;
        this.eventSinkProvider = provider3;
        this.statsProvider = provider4;
        this.reporterProvider = provider5;
        this.sessionProvider = provider6;
        this.minervaEnabledProvider = provider7;
    }

    public static SaverComponent_CreateCollectionSelectionEventFactory create(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<ExecutionModeConfig> provider4, Provider<ProfileTypeConfig> provider5, Provider<Logger2> provider6, Provider<Boolean> provider7) {
        return new SaverComponent_CreateCollectionSelectionEventFactory(saverComponent, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static MinervaMetricsWriter provideInstance(SaverComponent saverComponent, Provider<Object> provider, Provider<AppVersionConfig> provider2, Provider<ArcusDimensionValidator> provider3, Provider<ExecutionModeConfig> provider4, Provider<ProfileTypeConfig> provider5, Provider<Logger2> provider6, Provider<Boolean> provider7) {
        // All seven providers are read left to right before the module call. If any one throws,
        // the rest are skipped.
        return provideFullSessionPlayer(saverComponent, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get().booleanValue());
    }

    public static MinervaMetricsWriter provideFullSessionPlayer(SaverComponent saverComponent, Object obj, AppVersionConfig appVersionConfig, ArcusDimensionValidator arcusDimensionValidator, ExecutionModeConfig playbackInitializationMetric, ProfileTypeConfig authorizationCheckMetric, Logger2 Logger2, boolean z) {
        // The writer is returned without a null check.
        MinervaMetricsWriter createCollectionSelectionEvent = saverComponent.createCollectionSelectionEvent(obj, appVersionConfig, arcusDimensionValidator, playbackInitializationMetric, authorizationCheckMetric, Logger2, z);
        return createCollectionSelectionEvent;
    }

    @Override
    public MinervaMetricsWriter get() {
        return provideInstance(this.module, this.storeProvider, this.settingsProvider, this.eventSinkProvider, this.statsProvider, this.reporterProvider, this.sessionProvider, this.minervaEnabledProvider);
    }
}
