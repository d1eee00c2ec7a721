/*
 * Supplies a MinervaMetric from SaverComponent.createRemoteConfigSyncSkippedMetric. get() hands
 * the stored fields to provideSimpleRenderer, which resolves the Logger2 provider and then the
 * MinervaMetricsWriter provider and passes the values to proxySimpleRenderer, where the component
 * is called.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class RemoteConfigSyncSkippedMetricFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  /**
   * Yields the Logger2 that is passed first to createRemoteConfigSyncSkippedMetric; playerProvider
   * yields the writer that is passed second.
   */
  private final Provider<Logger2> credentialsProvider;

  private final Provider<MinervaMetricsWriter> playerProvider;

  public RemoteConfigSyncSkippedMetricFactory(SaverComponent module, Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider) {
    this.module = module;
    this.credentialsProvider = credentialsProvider;
    this.playerProvider = playerProvider;
  }

  public static RemoteConfigSyncSkippedMetricFactory create(SaverComponent module,
      Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider) {
    return new RemoteConfigSyncSkippedMetricFactory(module, credentialsProvider, playerProvider);
  }

  public static MinervaMetric provideSimpleRenderer(SaverComponent instance,
      Provider<Logger2> credentialsProvider, Provider<MinervaMetricsWriter> playerProvider) {
    return proxySimpleRenderer(instance, credentialsProvider.get(), playerProvider.get());
  }

  public static MinervaMetric proxySimpleRenderer(SaverComponent instance,
      Logger2 credentials, MinervaMetricsWriter player) {
    // The result is returned as the component produces it, null included, because no check is
    // applied.
    return instance.createRemoteConfigSyncSkippedMetric(credentials, player);
  }

  @Override
  public MinervaMetric get() {
    // Resolves fresh values on every call; nothing from an earlier get() is reused.
    return provideSimpleRenderer(module, credentialsProvider, playerProvider);
  }
}
