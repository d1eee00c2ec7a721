/*
 * Builds a MinervaMetric by resolving a Logger2, a MinervaMetricsWriter and an
 * ArcusSamplingRateControllerProvider and passing them to
 * SaverComponent.createFadingOverlayOnScreenItem. get() goes through provideOverlayRenderer, which
 * calls each provider once, and then proxyOverlayRenderer, which calls the module. Nothing is
 * stored between calls, so each get() yields whatever the module returns for that call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

/**
 * Takes the same inputs as MemoryStatsMetric2Factory. The two differ only in the module method called,
 * createFadingOverlayOnScreenItem here, so they are not interchangeable when wired.
 */
public final class FadingOverlayOnScreenItemFactory implements Factory<MinervaMetric> {
  /**
   * Module that builds the metric; it is fixed for the life of this factory.
   */
  private final SaverComponent module;

  /**
   * Despite its name, this supplies the Logger2 that becomes the module's first argument.
   */
  private final Provider<Logger2> credentialsProvider;

  /**
   * Supplies the MinervaMetricsWriter that becomes the module's second argument.
   */
  private final Provider<MinervaMetricsWriter> playerProvider;

  /**
   * Supplies the sampling rate controller provider that becomes the module's third argument.
   */
  private final Provider<ArcusSamplingRateControllerProvider> themeProvider;

  public FadingOverlayOnScreenItemFactory(SaverComponent module,
      Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider,
      Provider<ArcusSamplingRateControllerProvider> themeProvider) {
    this.module = module;
    this.credentialsProvider = credentialsProvider;
    this.playerProvider = playerProvider;
    this.themeProvider = themeProvider;
  }

  public static FadingOverlayOnScreenItemFactory create(SaverComponent module,
      Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider,
      Provider<ArcusSamplingRateControllerProvider> themeProvider) {
    return new FadingOverlayOnScreenItemFactory(module, credentialsProvider, playerProvider, themeProvider);
  }

  public static MinervaMetric provideOverlayRenderer(SaverComponent instance,
      Provider<Logger2> credentialsProvider,
      Provider<MinervaMetricsWriter> playerProvider,
      Provider<ArcusSamplingRateControllerProvider> themeProvider) {
    // Providers are resolved left to right: logger, writer, then sampling controller.
    return proxyOverlayRenderer(instance, credentialsProvider.get(), playerProvider.get(), themeProvider.get());
  }

  public static MinervaMetric proxyOverlayRenderer(SaverComponent instance,
      Logger2 credentials, MinervaMetricsWriter player,
      ArcusSamplingRateControllerProvider theme) {
    // The module's result is returned without a null check, so a null from it reaches the caller.
    return instance.createFadingOverlayOnScreenItem(credentials, player, theme);
  }

  @Override
  public MinervaMetric get() {
    // Each call resolves fresh inputs and asks the module again.
    return provideOverlayRenderer(module, credentialsProvider, playerProvider, themeProvider);
  }
}
