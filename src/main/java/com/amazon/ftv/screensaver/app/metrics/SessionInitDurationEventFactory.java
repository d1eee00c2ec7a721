/*
 * Produces a MinervaMetric by passing a logger, a metrics writer and an
 * ArcusSamplingRateControllerProvider to SaverComponent.createSessionInitDurationEvent. get()
 * forwards the stored providers to createInstance, which resolves them left to right and calls
 * provideController with the values. The component's result is returned without a null check.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

/**
 * Supplies the MinervaMetric from SaverComponent.createSessionInitDurationEvent. No
 * instance is retained, so each get() fetches all three dependencies and calls the module anew.
 */
@SuppressWarnings("checkstyle:MissingJavadocType")
public final class SessionInitDurationEventFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  private final Provider<Logger2> clientProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> callbackProvider;

  /**
   * Parameters follow the logger, writer, controller order of the component method, and create,
   * createInstance and provideController repeat that order.
   */
  public SessionInitDurationEventFactory(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.stateProvider = stateProvider;
    this.callbackProvider = callbackProvider;
  }

  public static SessionInitDurationEventFactory create(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    return new SessionInitDurationEventFactory(module, clientProvider, stateProvider, callbackProvider);
  }

  public static MinervaMetric createInstance(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider,
    Provider<ArcusSamplingRateControllerProvider> callbackProvider) {
    // If a provider throws, the providers after it stay unresolved and the component is never
    // called.
    return provideController(module, clientProvider.get(), stateProvider.get(), callbackProvider.get());
  }

  public static MinervaMetric provideController(
    SaverComponent module,
    Logger2 client,
    MinervaMetricsWriter state,
    ArcusSamplingRateControllerProvider callback) {
    // The SaverComponent passed in is used only for this call; provideController keeps no
    // reference to it.
    return module.createSessionInitDurationEvent(client, state, callback);
  }

  @Override
  public MinervaMetric get() {
    return createInstance(module, clientProvider, stateProvider, callbackProvider);
  }
}
