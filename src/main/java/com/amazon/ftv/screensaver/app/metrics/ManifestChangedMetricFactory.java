/*
 * Produces a MinervaMetric through SaverComponent.createManifestChangedMetric from a logger, a
 * MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. get() delegates to the static
 * provide(), which resolves all three providers and passes the values to createNode. createNode is
 * the only method that calls the component. Callers holding providers or resolved values can use
 * the static methods without an instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class ManifestChangedMetricFactory implements Factory<MinervaMetric> {
   private final SaverComponent component;
   private final Provider<Logger2> loggerProvider;
   private final Provider<MinervaMetricsWriter> metricsWriterProvider;
   /**
    * The sampling controller is only forwarded to the component. No sampling decision is made in
    * this factory.
    */
   private final Provider<ArcusSamplingRateControllerProvider> samplingRateProvider;

   public ManifestChangedMetricFactory(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider, Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
      this.component = component;
      this.loggerProvider = loggerProvider;
      this.metricsWriterProvider = metricsWriterProvider;
      this.samplingRateProvider = samplingRateProvider;
   }

   public static ManifestChangedMetricFactory create(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider, Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
      return new ManifestChangedMetricFactory(component, loggerProvider, metricsWriterProvider, samplingRateProvider);
   }

   public static MinervaMetric provide(SaverComponent component, Provider<Logger2> loggerProvider, Provider<MinervaMetricsWriter> metricsWriterProvider, Provider<ArcusSamplingRateControllerProvider> samplingRateProvider) {
      // The providers are resolved in argument order, logger, writer, then sampling controller,
      // and on each get() they are resolved again instead of being reused.
      return createNode(component, loggerProvider.get(), metricsWriterProvider.get(), samplingRateProvider.get());
   }

   public static MinervaMetric createNode(SaverComponent component, Logger2 logger, MinervaMetricsWriter minervaMetricsWriter, ArcusSamplingRateControllerProvider samplingRateController) {
      // Whatever the component returns, including null, goes back to the caller unchecked.
      return component.createManifestChangedMetric(logger, minervaMetricsWriter, samplingRateController);
   }

   @Override
   public MinervaMetric get() {
      return provide(component, loggerProvider, metricsWriterProvider, samplingRateProvider);
   }
}
