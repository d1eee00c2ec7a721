/*
 * Exposes SaverComponent.createManifestReporter as a Dagger Factory of MinervaMetric. Construction
 * only captures the component and the logger, writer and sampling-rate providers. The work happens
 * in get, which runs createInstance to unwrap the providers and then provideController to make the
 * component call. The static methods let wiring code build the metric without holding a factory
 * instance.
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
 * Supplies the MinervaMetric built by SaverComponent.createManifestReporter. Every
 * get() pulls fresh values from all three providers and calls the module again; no instance is
 * kept.
 */
@SuppressWarnings("checkstyle:MissingJavadocType")
public final class ManifestReporterFactory implements Factory<MinervaMetric> {
  /**
   * Every build goes through this component. The three provider fields below supply its
   * createManifestReporter arguments in the order they are declared.
   */
  private final SaverComponent module;

  private final Provider<Logger2> clientProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> callbackProvider;

  public ManifestReporterFactory(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.stateProvider = stateProvider;
    this.callbackProvider = callbackProvider;
  }

  public static ManifestReporterFactory create(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    return new ManifestReporterFactory(module, clientProvider, stateProvider, callbackProvider);
  }

  public static MinervaMetric createInstance(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    // Arguments are evaluated left to right, so the logger is fetched first and the sampling-rate
    // provider last. An exception thrown by any of them propagates out of get unchanged.
    return provideController(module, clientProvider.get(), stateProvider.get(), callbackProvider.get());
  }

  public static MinervaMetric provideController(
    SaverComponent module,
    Logger2 client,
    MinervaMetricsWriter state,
    ArcusSamplingRateControllerProvider callback) {
    // Whatever the component returns, null included, reaches the caller as is.
    return module.createManifestReporter(client, state, callback);
  }

  @Override
  public MinervaMetric get() {
    return createInstance(module, clientProvider, stateProvider, callbackProvider);
  }
}
