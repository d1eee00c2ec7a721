/*
 * Turns SaverComponent.createMemoryStatsMetric2 into a Dagger Factory of MinervaMetric. The
 * instance holds the component and providers for the logger, writer and sampling-rate controller
 * provider. On get, provideRenderer pulls one value from each provider and passes them to
 * proxyRenderer, which makes the only component call. No metric is kept between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class MemoryStatsMetric2Factory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  /**
   * These three providers supply, in order, the Logger2, the MinervaMetricsWriter and the
   * ArcusSamplingRateControllerProvider arguments of createMemoryStatsMetric2.
   */
  private final Provider<Logger2> credentialsProvider;

  private final Provider<MinervaMetricsWriter> playerProvider;

  private final Provider<ArcusSamplingRateControllerProvider> themeProvider;

  public MemoryStatsMetric2Factory(SaverComponent module, Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider,
      Provider<ArcusSamplingRateControllerProvider> themeProvider) {
    this.module = module;
    this.credentialsProvider = credentialsProvider;
    this.playerProvider = playerProvider;
    this.themeProvider = themeProvider;
  }

  public static MemoryStatsMetric2Factory create(SaverComponent module,
      Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider,
      Provider<ArcusSamplingRateControllerProvider> themeProvider) {
    return new MemoryStatsMetric2Factory(module, credentialsProvider, playerProvider, themeProvider);
  }

  public static MinervaMetric provideRenderer(SaverComponent instance,
      Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider,
      Provider<ArcusSamplingRateControllerProvider> themeProvider) {
    // Providers are read left to right: logger, then writer, then sampling-rate provider. If any
    // get throws, the component is never called.
    return proxyRenderer(instance, credentialsProvider.get(), playerProvider.get(), themeProvider.get());
  }

  public static MinervaMetric proxyRenderer(SaverComponent instance, Logger2 credentials,
      MinervaMetricsWriter player, ArcusSamplingRateControllerProvider theme) {
    // Pure pass-through: the component's return value, null included, goes straight back to the
    // caller.
    return instance.createMemoryStatsMetric2(credentials, player, theme);
  }

  @Override
  public MinervaMetric get() {
    return provideRenderer(module, credentialsProvider, playerProvider, themeProvider);
  }
}
