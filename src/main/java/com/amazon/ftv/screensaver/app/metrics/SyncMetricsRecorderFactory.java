/*
 * Builds a MinervaMetric by delegating to ScreensaverMetricsFactory.createSyncMetricsRecorder. It
 * uses the same get, provide, createInstance path as the other metric factories: get passes its
 * stored fields to provide, which resolves both providers and hands the values on.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the MinervaMetric from ScreensaverMetricsFactory.createSyncMetricsRecorder. Providers
 * are resolved again on every get and never cached here.
 */
public final class SyncMetricsRecorderFactory implements Factory<MinervaMetric> {
  private final ScreensaverMetricsFactory module;

  private final Provider<Logger2> configProvider;

  private final Provider<MinervaMetricsWriter> serviceProvider;

  public SyncMetricsRecorderFactory(ScreensaverMetricsFactory module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MinervaMetric get() {
    return provide(module, configProvider, serviceProvider);
  }

  /**
   * create only wraps the constructor, giving generated code a static entry point.
   */
  public static SyncMetricsRecorderFactory create(ScreensaverMetricsFactory module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider) {
    return new SyncMetricsRecorderFactory(module, configProvider, serviceProvider);
  }

  public static MinervaMetric provide(ScreensaverMetricsFactory module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> serviceProvider) {
    // The Logger2 from configProvider is fetched first, then the writer; a failure in either stops
    // before the module method runs.
    return createInstance(module, configProvider.get(), serviceProvider.get());
  }

  public static MinervaMetric createInstance(ScreensaverMetricsFactory module, Logger2 config,
      MinervaMetricsWriter service) {
    // The module's result is returned as is, with no null check or caching.
    return module.createSyncMetricsRecorder(config, service);
  }
}
