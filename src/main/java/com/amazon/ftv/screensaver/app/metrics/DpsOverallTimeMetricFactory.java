/*
 * Produces a MinervaMetric through SaverComponent.createDpsOverallTimeEvent from a logger, a
 * MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. get() calls the static
 * provide(), which resolves the three providers and hands the values to createOverlay, the only
 * method here that touches the component. The static entry points serve callers that hold
 * providers or already resolved values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class DpsOverallTimeMetricFactory implements Factory<MinervaMetric> {
   private final SaverComponent component;
   private final Provider<Logger2> loggerProvider;
   private final Provider<MinervaMetricsWriter> metricsWriterProvider;
   /**
    * The sampling-rate controller is passed straight to the component. This factory does not read
    * or apply any rate itself.
    */
   private final Provider<ArcusSamplingRateControllerProvider> samplingRateProvider;

   public DpsOverallTimeMetricFactory(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider, Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
      this.component = component;
      this.loggerProvider = loggerProvider;
      this.metricsWriterProvider = metricsWriterProvider;
      this.samplingRateProvider = samplingRateProvider;
   }

   public static DpsOverallTimeMetricFactory create(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider, Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
      return new DpsOverallTimeMetricFactory(component, loggerProvider, metricsWriterProvider, samplingRateProvider);
   }

   public static MinervaMetric provide(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider, Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
      // Resolution runs left to right, logger then writer then sampling controller, on every
      // get(). Nothing is cached between calls.
      return createOverlay(component, loggerProvider.get(), metricsWriterProvider.get(), samplingRateProvider.get());
   }

   public static MinervaMetric createOverlay(SaverComponent component, Logger2 logger, MinervaMetricsWriter minervaMetricsWriter, ArcusSamplingRateControllerProvider samplingRateController) {
      // The component's metric is returned unchanged, with no null check.
      return component.createDpsOverallTimeEvent(logger, minervaMetricsWriter, samplingRateController);
   }

   @Override
   public MinervaMetric get() {
      return provide(component, loggerProvider, metricsWriterProvider, samplingRateProvider);
   }
}
