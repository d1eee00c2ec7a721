/*
 * Supplies SdkMetrics for dependency injection: get() takes a MetricRecorder from the stored
 * Provider and passes it through provideSdkMetrics to MetricsModule.createSdkMetrics, which must
 * not return null. Each get() call asks both the provider and the module again, and this class
 * keeps no instance between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.SdkMetrics;
import app.metrics2.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies SdkMetrics from MetricsModule.createSdkMetrics, fed by the MetricRecorder provider.
 */
public final class SdkMetricsFactory implements Factory<SdkMetrics> {
    private final MetricsModule module;

    private final Provider<MetricRecorder> clientProvider;

    public SdkMetricsFactory(MetricsModule cloudClientServiceModule, Provider<MetricRecorder> provider) {
        this.module = cloudClientServiceModule;
        this.clientProvider = provider;
    }

    public static SdkMetricsFactory create(MetricsModule cloudClientServiceModule, Provider<MetricRecorder> provider) {
        return new SdkMetricsFactory(cloudClientServiceModule, provider);
    }

    public static SdkMetrics provideInstance(MetricsModule cloudClientServiceModule, Provider<MetricRecorder> provider) {
        // The provider is asked on every call, so the recorder used is whatever the Provider
        // returns at that moment.
        return provideSdkMetrics(cloudClientServiceModule, provider.get());
    }

    public static SdkMetrics provideSdkMetrics(MetricsModule cloudClientServiceModule, MetricRecorder metricRecorder) {
        SdkMetrics createSdkMetrics = cloudClientServiceModule.createSdkMetrics(metricRecorder);
        // If createSdkMetrics returns null, checkNotNull throws a NullPointerException with this
        // message.
        return (SdkMetrics) Preconditions.checkNotNull(createSdkMetrics, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SdkMetrics get() {
        return provideInstance(this.module, this.clientProvider);
    }
}
