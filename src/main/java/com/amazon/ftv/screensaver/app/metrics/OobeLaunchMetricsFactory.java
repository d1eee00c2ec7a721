/*
 * Builds a MinervaMetric by passing a Logger2 and a MinervaMetricsWriter to
 * SaverComponent.createOobeLaunchMetrics. get() passes its stored providers to
 * providePreviewRenderer, which resolves them and hands the values to proxyPreviewRenderer for the
 * component call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class OobeLaunchMetricsFactory implements Factory<MinervaMetric> {
  /**
   * Stored as given, so a null component only shows up as a NullPointerException inside get().
   */
  private final SaverComponent module;

  /**
   * Supplies the Logger2, and playerProvider supplies the MinervaMetricsWriter.
   */
  private final Provider<Logger2> credentialsProvider;

  private final Provider<MinervaMetricsWriter> playerProvider;

  public OobeLaunchMetricsFactory(SaverComponent module,
      Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider) {
    this.module = module;
    this.credentialsProvider = credentialsProvider;
    this.playerProvider = playerProvider;
  }

  public static OobeLaunchMetricsFactory create(SaverComponent module,
      Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider) {
    return new OobeLaunchMetricsFactory(module, credentialsProvider, playerProvider);
  }

  public static MinervaMetric providePreviewRenderer(SaverComponent instance,
      Provider<Logger2> credentialsProvider, Provider<MinervaMetricsWriter> playerProvider) {
    // Both providers are called on every invocation, logger first, so each get() may yield a
    // different metric if the providers or the component return new objects.
    return proxyPreviewRenderer(instance, credentialsProvider.get(), playerProvider.get());
  }

  public static MinervaMetric proxyPreviewRenderer(SaverComponent instance,
      Logger2 credentials, MinervaMetricsWriter player) {
    return instance.createOobeLaunchMetrics(credentials, player);
  }

  @Override
  public MinervaMetric get() {
    return providePreviewRenderer(module, credentialsProvider, playerProvider);
  }
}
