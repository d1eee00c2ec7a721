/*
 * Builds a MinervaMetric through SaverComponent.createGroupMetrics from a logger and a
 * MinervaMetricsWriter. get() goes through the static provide(), which resolves both providers and
 * calls createSurface, the one method that reaches the component.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class GroupMetricsFactory implements Factory<MinervaMetric> {
   private final SaverComponent component;
   private final Provider<Logger2> loggerProvider;
   /**
    * This is a provider rather than a writer, so the binding in the graph picks the
    * MinervaMetricsWriter at the time get() runs.
    */
   private final Provider<MinervaMetricsWriter> metricsWriterProvider;

   public GroupMetricsFactory(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
      this.component = component;
      this.loggerProvider = loggerProvider;
      this.metricsWriterProvider = metricsWriterProvider;
   }

   public static GroupMetricsFactory create(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
      return new GroupMetricsFactory(component, loggerProvider, metricsWriterProvider);
   }

   public static MinervaMetric provide(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider) {
      // The logger is resolved first, then the writer. Every get() repeats both lookups and asks
      // the component again, and the result is not null-checked.
      return createSurface(component, loggerProvider.get(), metricsWriterProvider.get());
   }

   public static MinervaMetric createSurface(SaverComponent component, Logger2 logger, MinervaMetricsWriter minervaMetricsWriter) {
      return component.createGroupMetrics(logger, minervaMetricsWriter);
   }

   @Override
   public MinervaMetric get() {
      return provide(component, loggerProvider, metricsWriterProvider);
   }
}
