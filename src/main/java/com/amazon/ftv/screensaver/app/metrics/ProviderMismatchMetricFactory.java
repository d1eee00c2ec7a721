/*
 * Produces a MinervaMetric through SaverComponent.createProviderMismatchDisplayInfoOnMetric from a
 * logger, a MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. get() calls the
 * static provide(), which resolves the three providers and hands the values to createTransition.
 * createTransition is the only method that touches the component. The static methods serve callers
 * that already hold providers or resolved values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class ProviderMismatchMetricFactory implements Factory<MinervaMetric> {
   private final SaverComponent component;
   private final Provider<Logger2> loggerProvider;
   private final Provider<MinervaMetricsWriter> metricsWriterProvider;
   /**
    * The sampling controller is handed to the component untouched. This factory applies no rate of
    * its own.
    */
   private final Provider<ArcusSamplingRateControllerProvider> samplingRateProvider;

   public ProviderMismatchMetricFactory(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider, Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
      this.component = component;
      this.loggerProvider = loggerProvider;
      this.metricsWriterProvider = metricsWriterProvider;
      this.samplingRateProvider = samplingRateProvider;
   }

   public static ProviderMismatchMetricFactory create(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider, Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
      return new ProviderMismatchMetricFactory(component, loggerProvider, metricsWriterProvider, samplingRateProvider);
   }

   public static MinervaMetric provide(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider, Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
      // Resolution order is logger, writer, then sampling controller, following Java's
      // left-to-right argument evaluation. It is repeated on every get(), with nothing cached
      // between calls.
      return createTransition(component, loggerProvider.get(), metricsWriterProvider.get(), samplingRateProvider.get());
   }

   public static MinervaMetric createTransition(SaverComponent component, Logger2 logger, MinervaMetricsWriter minervaMetricsWriter, ArcusSamplingRateControllerProvider samplingRateController) {
      // The metric from the component is returned unchanged, with no null check.
      return component.createProviderMismatchDisplayInfoOnMetric(logger, minervaMetricsWriter, samplingRateController);
   }

   @Override
   public MinervaMetric get() {
      return provide(component, loggerProvider, metricsWriterProvider, samplingRateProvider);
   }
}
