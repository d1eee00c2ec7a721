/*
 * Builds a MinervaMetric through SaverComponent.createDeviceTypeMetric from a logger and a
 * MinervaMetricsWriter. get() forwards to the static provide(), which resolves both providers and
 * passes the values to createNode, the only place where the component is called.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class DeviceTypeMetricFactory implements Factory<MinervaMetric> {
   private final SaverComponent component;
   private final Provider<Logger2> loggerProvider;
   /**
    * The writer comes from a provider, so the graph's binding decides which MinervaMetricsWriter
    * this metric receives.
    */
   private final Provider<MinervaMetricsWriter> metricsWriterProvider;

   public DeviceTypeMetricFactory(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
      this.component = component;
      this.loggerProvider = loggerProvider;
      this.metricsWriterProvider = metricsWriterProvider;
   }

   public static DeviceTypeMetricFactory create(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
      return new DeviceTypeMetricFactory(component, loggerProvider, metricsWriterProvider);
   }

   public static MinervaMetric provide(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
      // The logger is resolved before the writer. Each get() resolves both again and asks the
      // component for a metric anew, with no null check on the result.
      return createNode(component, loggerProvider.get(), metricsWriterProvider.get());
   }

   public static MinervaMetric createNode(SaverComponent component, Logger2 logger, MinervaMetricsWriter minervaMetricsWriter) {
      return component.createDeviceTypeMetric(logger, minervaMetricsWriter);
   }

   @Override
   public MinervaMetric get() {
      return provide(component, loggerProvider, metricsWriterProvider);
   }
}
