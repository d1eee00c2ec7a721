package com.amazon.ftv.screensaver.app.metrics;

import app.account.DeviceInfo;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Unlike the SaverComponent factories, this one is built on ApplicationModule. It passes the module's
 * result through an extra step before handing it out.
 */
public final class ProfileEventReporterFactory implements Factory<ArcusSamplingRateControllerProvider> {
    private final ApplicationModule module;

    private final Provider<DeviceEnvironment> deviceEnvironmentProvider;

    private final Provider<DeviceInfo> deviceInfoProvider;

    private final Provider<Logger2> loggerProvider;

    private final Provider<MetricRecorder> metricRecorderProvider;

    public ProfileEventReporterFactory(ApplicationModule module, Provider<DeviceEnvironment> deviceEnvironmentProvider,
            Provider<DeviceInfo> deviceInfoProvider, Provider<Logger2> loggerProvider,
            Provider<MetricRecorder> metricRecorderProvider) {
        this.module = module;
        this.deviceEnvironmentProvider = deviceEnvironmentProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.loggerProvider = loggerProvider;
        this.metricRecorderProvider = metricRecorderProvider;
    }

    @Override
    public ArcusSamplingRateControllerProvider get() {
        // Each call resolves four handles and calls provideProfileEventReporter again. Nothing is kept
        // between calls.
        return provideInstance(module, deviceEnvironmentProvider, deviceInfoProvider, loggerProvider, metricRecorderProvider);
    }

    public static ProfileEventReporterFactory newInstance(ApplicationModule module,
            Provider<DeviceEnvironment> deviceEnvironmentProvider, Provider<DeviceInfo> deviceInfoProvider,
            Provider<Logger2> loggerProvider, Provider<MetricRecorder> metricRecorderProvider) {
        return new ProfileEventReporterFactory(module, deviceEnvironmentProvider, deviceInfoProvider, loggerProvider, metricRecorderProvider);
    }

    public static ArcusSamplingRateControllerProvider provideInstance(ApplicationModule module,
            Provider<DeviceEnvironment> deviceEnvironmentProvider, Provider<DeviceInfo> deviceInfoProvider,
            Provider<Logger2> loggerProvider, Provider<MetricRecorder> metricRecorderProvider) {
        return proxyProvide(module, deviceEnvironmentProvider.get(), deviceInfoProvider.get(), loggerProvider.get(), metricRecorderProvider.get());
    }

    public static ArcusSamplingRateControllerProvider proxyProvide(ApplicationModule module,
            DeviceEnvironment deviceEnvironment, DeviceInfo deviceInfo, Logger2 logger, MetricRecorder metricRecorder) {
        ArcusSamplingRateControllerProvider samplingRateController = module.provideProfileEventReporter(deviceEnvironment, deviceInfo, logger, metricRecorder);
        // The module's result is passed to Preconditions.checkNotNull with a message about null results from a
        // non-@Nullable @Provides method before it is returned. Keep this step if the module call
        // changes.
        Preconditions.checkNotNull(samplingRateController, "Cannot return null from a non-@Nullable @Provides method");
        return samplingRateController;
    }
}
