/*
 * Supplies a MinervaMetric on demand: get passes the stored module and both providers to
 * provideThumbnailRenderer, which calls each provider's get and hands the resulting logger and
 * writer to proxyThumbnailRenderer. Nothing is cached in this class, so every get call reaches the
 * module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Builds a MinervaMetric through buildUssSyncExceptionMetrics. Its inputs match
 * RemoteConfigSyncSkippedMetricFactory and OobeLaunchMetricsFactory, and only the module method differs.
 */
public final class UssSyncExceptionMetricsFactory implements Factory<MinervaMetric> {
  private final MinervaMetricsModule module;

  private final Provider<Logger2> credentialsProvider;

  private final Provider<MinervaMetricsWriter> playerProvider;

  public UssSyncExceptionMetricsFactory(MinervaMetricsModule module, Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider) {
    this.module = module;
    this.credentialsProvider = credentialsProvider;
    this.playerProvider = playerProvider;
  }

  /**
   * Same as the constructor; the providers are only stored, not resolved, until get runs.
   */
  public static UssSyncExceptionMetricsFactory create(MinervaMetricsModule module,
      Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider) {
    return new UssSyncExceptionMetricsFactory(module, credentialsProvider, playerProvider);
  }

  /**
   * Provider.get is called at this point, so the provider's own scoping decides whether logger and
   * writer instances are shared across calls.
   */
  public static MinervaMetric provideThumbnailRenderer(MinervaMetricsModule instance,
      Provider<Logger2> credentialsProvider, Provider<MinervaMetricsWriter> playerProvider) {
    return proxyThumbnailRenderer(instance, credentialsProvider.get(), playerProvider.get());
  }

  /**
   * Takes already resolved values, for callers that hold concrete instances rather than providers.
   */
  public static MinervaMetric proxyThumbnailRenderer(MinervaMetricsModule instance,
      Logger2 credentials, MinervaMetricsWriter player) {
    return instance.buildUssSyncExceptionMetrics(credentials, player);
  }

  @Override
  public MinervaMetric get() {
    return provideThumbnailRenderer(module, credentialsProvider, playerProvider);
  }
}
