/*
 * Produces an ArcusDimensionValidator through a three-step chain. get() passes the module and the
 * five providers to provideInstance. provideInstance resolves each provider once and calls
 * provideFromModule. provideFromModule makes the single module call and null-checks the result
 * before returning it. Because nothing is cached, two get() calls each resolve all five providers
 * and receive whatever the module returns each time.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import app.account.DeviceInfo;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an ArcusDimensionValidator from provideProfileStateReporter, built from the Android Context,
 * DeviceEnvironment, DeviceInfo, Logger2 and MetricRecorder. Each get() calls the module again.
 */
public final class ProfileStateReporterFactory implements Factory<ArcusDimensionValidator> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;
    /**
     * repositoryProvider supplies the DeviceEnvironment and serviceProvider the DeviceInfo.
     */
    private final Provider<DeviceEnvironment> repositoryProvider;
    private final Provider<DeviceInfo> serviceProvider;
    /**
     * configProvider supplies the Logger2 and stateProvider the MetricRecorder. The argument order
     * is Context, environment, device info, logger, recorder.
     */
    private final Provider<Logger2> configProvider;
    private final Provider<MetricRecorder> stateProvider;

    public ProfileStateReporterFactory(ApplicationModule appModule, Provider<Context> provider, Provider<DeviceEnvironment> provider2,
                                   Provider<DeviceInfo> provider3, Provider<Logger2> provider4, Provider<MetricRecorder> provider5) {
        this.module = appModule;
        this.contextProvider = provider;
        this.repositoryProvider = provider2;
        this.serviceProvider = provider3;
        this.configProvider = provider4;
        this.stateProvider = provider5;
    }

    public static ProfileStateReporterFactory create(ApplicationModule appModule, Provider<Context> provider, Provider<DeviceEnvironment> provider2,
                                                 Provider<DeviceInfo> provider3, Provider<Logger2> provider4, Provider<MetricRecorder> provider5) {
        return new ProfileStateReporterFactory(appModule, provider, provider2, provider3, provider4, provider5);
    }

    public static ArcusDimensionValidator provideInstance(ApplicationModule appModule, Provider<Context> provider,
                                                          Provider<DeviceEnvironment> provider2, Provider<DeviceInfo> provider3, Provider<Logger2> provider4, Provider<MetricRecorder> provider5) {
        // The providers are resolved left to right, once each. The Context is fetched first and
        // the MetricRecorder last.
        return provideFromModule(appModule, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get());
    }

    public static ArcusDimensionValidator provideFromModule(ApplicationModule appModule, Context context, DeviceEnvironment environment, DeviceInfo deviceInfo, Logger2 logger2, MetricRecorder metricRecorder) {
        ArcusDimensionValidator camera2FeatureFlags = appModule.provideProfileStateReporter(context, environment, deviceInfo, logger2, metricRecorder);
        // A null from provideProfileStateReporter is rejected here with this message instead of being
        // returned.
        Preconditions.checkNotNull(camera2FeatureFlags, "Cannot return null from a non-@Nullable @Provides method");
        // The same reference that passed the null check is returned, so callers get the module's
        // result itself and never a substitute.
        return camera2FeatureFlags;
    }

    @Override
    public ArcusDimensionValidator get() {
        // The fields are passed in constructor order. provider maps to Context, provider2 to
        // DeviceEnvironment, provider3 to DeviceInfo, provider4 to Logger2 and provider5 to
        // MetricRecorder.
        return provideInstance(module, contextProvider, repositoryProvider, serviceProvider, configProvider, stateProvider);
    }
}
