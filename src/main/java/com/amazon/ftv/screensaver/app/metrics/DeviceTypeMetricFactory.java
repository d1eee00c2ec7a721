package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the device-type MinervaMetric. Unlike the manifest-changed and provider-mismatch
 * metrics, it takes no sampling-rate controller.
 */
public final class DeviceTypeMetricFactory implements Factory<MinervaMetric> {
   private final ScreensaverMetricsFactory component;
   private final Provider<Logger2> loggerProvider;
   private final Provider<MinervaMetricsWriter> metricsWriterProvider;

   public DeviceTypeMetricFactory(ScreensaverMetricsFactory component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
      this.component = component;
      this.loggerProvider = loggerProvider;
      this.metricsWriterProvider = metricsWriterProvider;
   }

   public static DeviceTypeMetricFactory create(ScreensaverMetricsFactory component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
      return new DeviceTypeMetricFactory(component, loggerProvider, metricsWriterProvider);
   }

   public static MinervaMetric provide(ScreensaverMetricsFactory component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
      // Resolves the logger, then the writer, afresh on every call. The component's return value
      // is passed through without a null check.
      return createNode(component, loggerProvider.get(), metricsWriterProvider.get());
   }

   public static MinervaMetric createNode(ScreensaverMetricsFactory component, Logger2 logger, MinervaMetricsWriter minervaMetricsWriter) {
      return component.createDeviceTypeMetric(logger, minervaMetricsWriter);
   }

   @Override
   public MinervaMetric get() {
      return provide(component, loggerProvider, metricsWriterProvider);
   }
}
