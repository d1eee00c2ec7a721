/*
 * Builds a MinervaMetric from a Logger2, a MinervaMetricsWriter and an
 * ArcusSamplingRateControllerProvider. Control runs from get() to createInstance, which resolves
 * the providers, and then to provideController, which makes the component call.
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
 * Supplies the MinervaMetric from SaverComponent.createDisplayInfoMismatchMetric. Each
 * get() asks the three providers again and rebuilds; this class caches nothing.
 */
@SuppressWarnings("checkstyle:MissingJavadocType")
public final class DisplayInfoMismatchMetricFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  private final Provider<Logger2> clientProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> callbackProvider;

  public DisplayInfoMismatchMetricFactory(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.stateProvider = stateProvider;
    this.callbackProvider = callbackProvider;
  }

  public static DisplayInfoMismatchMetricFactory create(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    // Same as calling the constructor; the providers are stored, not resolved, so nothing is built
    // until get() runs.
    return new DisplayInfoMismatchMetricFactory(module, clientProvider, stateProvider, callbackProvider);
  }

  public static MinervaMetric createInstance(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    // The three providers are resolved left to right, client then state then callback, before any
    // component code runs; an exception from one of them stops the later ones from being asked.
    return provideController(module, clientProvider.get(), stateProvider.get(), callbackProvider.get());
  }

  public static MinervaMetric provideController(
    SaverComponent module,
    Logger2 client,
    MinervaMetricsWriter state,
    ArcusSamplingRateControllerProvider callback) {
    // The component's return value is passed through as is, with no null check, so a null reaches
    // the caller of get().
    return module.createDisplayInfoMismatchMetric(client, state, callback);
  }

  @Override
  public MinervaMetric get() {
    return createInstance(module, clientProvider, stateProvider, callbackProvider);
  }
}
