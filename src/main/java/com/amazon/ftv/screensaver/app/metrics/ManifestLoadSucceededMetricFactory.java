/*
 * Adapts SaverComponent.createManifestLoadSucceededMetric to the Dagger Factory contract, so the
 * graph can ask for a MinervaMetric only when it needs one. The constructor or create only stores
 * the component and three providers. get hands them to createInstance, which resolves each
 * provider and passes the values to provideMetric for the single component call.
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
 * Supplies the MinervaMetric from SaverComponent.createManifestLoadSucceededMetric.
 * Every get() refetches the logger, writer and sampling-rate provider and calls the module again.
 */
@SuppressWarnings("checkstyle:MissingJavadocType")
public final class ManifestLoadSucceededMetricFactory implements Factory<MinervaMetric> {
  /**
   * Component that builds the metric; it is held for the factory's lifetime and called once per
   * get.
   */
  private final SaverComponent module;

  private final Provider<Logger2> clientProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> callbackProvider;

  public ManifestLoadSucceededMetricFactory(
    SaverComponent module,
      Provider<Logger2> clientProvider, Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.stateProvider = stateProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Static counterpart to the constructor for wiring code. It stores references only, so a null
   * argument is not noticed until get calls into it.
   */
  public static ManifestLoadSucceededMetricFactory create(
    SaverComponent module,
    Provider<Logger2> clientProvider, Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    return new ManifestLoadSucceededMetricFactory(module, clientProvider, stateProvider, callbackProvider);
  }

  public static MinervaMetric createInstance(
    SaverComponent module,
    Provider<Logger2> clientProvider, Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    // Java evaluates the arguments left to right: the logger is fetched first, then the writer,
    // then the sampling-rate provider. An exception from any get stops the chain before the
    // component is called.
    return provideMetric(module, clientProvider.get(), stateProvider.get(), callbackProvider.get());
  }

  public static MinervaMetric provideMetric(
    SaverComponent module,
    Logger2 client, MinervaMetricsWriter state,
    ArcusSamplingRateControllerProvider callback) {
    // The component's return value is passed back with no null check.
    return module.createManifestLoadSucceededMetric(client, state, callback);
  }

  @Override
  public MinervaMetric get() {
    return createInstance(module, clientProvider, stateProvider, callbackProvider);
  }
}
