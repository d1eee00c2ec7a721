/*
 * Connects three providers to ApplicationModule.provideFilterChain. get() passes the stored
 * providers to provideInstance, which resolves them in order and calls provide. In provide the
 * module builds the MetricRecorder and a null result is rejected. Dependencies are held only as
 * providers, so the factory keeps no built values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.metrics.minerva.MinervaMetric;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the MetricRecorder from ApplicationModule using a logger, a profile-type source and a
 * MinervaMetric. Each get() resolves all three and asks the module again.
 */
public final class FilterChainFactory implements Factory<MetricRecorder> {
    /**
     * ApplicationModule whose provideFilterChain creates the recorder.
     */
    private final ApplicationModule component;
    /**
     * Supplies the Logger2 passed as the module's first argument.
     */
    private final Provider<Logger2> clientProvider;
    /**
     * Supplies the ProfileTypeSource passed as the module's second argument.
     */
    private final Provider<ProfileTypeSource> repositoryProvider;
    /**
     * Supplies the MinervaMetric passed as the module's third argument.
     */
    private final Provider<MinervaMetric> presenterProvider;

    /**
     * The parameters map by position: provider to the logger, provider2 to the profile-type
     * source, provider3 to the metric.
     */
    public FilterChainFactory(ApplicationModule module, Provider<Logger2> provider, Provider<ProfileTypeSource> provider2, Provider<MinervaMetric> provider3) {
        this.component = module;
        this.clientProvider = provider;
        this.repositoryProvider = provider2;
        this.presenterProvider = provider3;
    }

    public static FilterChainFactory create(ApplicationModule module, Provider<Logger2> provider, Provider<ProfileTypeSource> provider2, Provider<MinervaMetric> provider3) {
        return new FilterChainFactory(module, provider, provider2, provider3);
    }

    public static MetricRecorder provideInstance(ApplicationModule module, Provider<Logger2> provider, Provider<ProfileTypeSource> provider2, Provider<MinervaMetric> provider3) {
        // Resolution order follows the parameters: logger, profile-type source, then metric.
        return provide(module, provider.get(), provider2.get(), provider3.get());
    }

    public static MetricRecorder provide(ApplicationModule instance, Logger2 client, ProfileTypeSource repository, MinervaMetric presenter) {
        MetricRecorder recorder = instance.provideFilterChain(client, repository, presenter);
        // A null recorder throws NullPointerException with this message rather than being
        // returned.
        Preconditions.checkNotNull(recorder, "Cannot return null from a non-@Nullable @Provides method");
        return recorder;
    }

    @Override
    public MetricRecorder get() {
        return provideInstance(this.component, this.clientProvider, this.repositoryProvider, this.presenterProvider);
    }
}
