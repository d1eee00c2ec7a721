/*
 * Produces a MinervaMetric by asking SaverComponent.createScreensaverStartMetrics to combine a
 * logger with a metrics writer. get() hands the two stored providers to createInstance. That
 * method resolves the logger, then the writer, and passes both to provideController for the
 * component call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

/**
 * Supplies the MinervaMetric from SaverComponent.createScreensaverStartMetrics. Unlike
 * its sibling factories it takes no sampling-rate provider, only a logger and a writer. Each get()
 * rebuilds.
 */
@SuppressWarnings("checkstyle:MissingJavadocType")
public final class ScreensaverStartMetricsFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  private final Provider<Logger2> clientProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  public ScreensaverStartMetricsFactory(
      SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.stateProvider = stateProvider;
  }

  public static ScreensaverStartMetricsFactory create(
    SaverComponent module,
    Provider<Logger2> clientProvider,
    Provider<MinervaMetricsWriter> stateProvider) {
    return new ScreensaverStartMetricsFactory(module, clientProvider, stateProvider);
  }

  public static MinervaMetric createInstance(
    SaverComponent module,
    Provider<Logger2> clientProvider, Provider<MinervaMetricsWriter> stateProvider) {
    // This static entry lets callers that already hold the providers build the metric without a
    // factory instance.
    return provideController(module, clientProvider.get(), stateProvider.get());
  }

  public static MinervaMetric provideController(
      SaverComponent module,
    Logger2 client, MinervaMetricsWriter state) {
    // The component's result is returned without a null check, so a null here reaches the
    // injection site as is, unlike in the Preconditions-guarded factories.
    return module.createScreensaverStartMetrics(client, state);
  }

  @Override
  public MinervaMetric get() {
    return createInstance(module, clientProvider, stateProvider);
  }
}
