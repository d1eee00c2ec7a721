/*
 * Yields a MinervaMetric through the component's createProviderMismatchOffReporter, whose three
 * inputs are a Logger2, a MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. The
 * call path runs from get() to createInstance, which turns the three providers into values, and
 * then to provideController, which alone invokes the module. Both static methods are public, so
 * code holding providers or ready values can obtain the metric without building a factory.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Supplies the MinervaMetric from SaverComponent.createProviderMismatchOffReporter. A
 * new call to the module happens on every get(), with freshly fetched dependencies.
 */
@SuppressWarnings("checkstyle:MissingJavadocType")
public final class ProviderMismatchOffReporterFactory implements Factory<MinervaMetric> {
  /**
   * Receives the call in provideController; the factory never replaces it.
   */
  private final SaverComponent module;

  /**
   * Source of the Logger2 passed first to the module.
   */
  private final Provider<Logger2> clientProvider;

  /**
   * Source of the MinervaMetricsWriter passed second.
   */
  private final Provider<MinervaMetricsWriter> stateProvider;

  /**
   * Source of the ArcusSamplingRateControllerProvider passed third.
   */
  private final Provider<ArcusSamplingRateControllerProvider> callbackProvider;

  public ProviderMismatchOffReporterFactory(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.stateProvider = stateProvider;
    this.callbackProvider = callbackProvider;
  }

  public static ProviderMismatchOffReporterFactory create(SaverComponent module,
                                                 Provider<Logger2> clientProvider,
                                                 Provider<MinervaMetricsWriter> stateProvider,
                                                 Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    return new ProviderMismatchOffReporterFactory(module, clientProvider, stateProvider, callbackProvider);
  }

  public static MinervaMetric createInstance(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    // Arguments evaluate left to right, logger, then writer, then sampling-rate provider; an
    // exception from any of them stops the call before the module is reached.
    return provideController(module, clientProvider.get(), stateProvider.get(), callbackProvider.get());
  }

  public static MinervaMetric provideController(
    SaverComponent module,
    Logger2 client,
    MinervaMetricsWriter state,
    ArcusSamplingRateControllerProvider callback) {
    // The module's result is passed back without a null check.
    return module.createProviderMismatchOffReporter(client, state, callback);
  }

  @Override
  public MinervaMetric get() {
    return createInstance(module, clientProvider, stateProvider, callbackProvider);
  }
}
