/*
 * Supplies the date/clock mismatch MinervaMetric to Dagger. get() passes the component and
 * providers to provideInstance, which resolves the logger, writer and sampling-rate provider and
 * forwards them to proxyProvide, the single place that calls the component. create and the public
 * constructor are equivalent ways to build the factory.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

/**
 * Builds the MinervaMetric from createDateClockMismatchItem. Every get() resolves all three providers
 * and calls SaverComponent again, and this class keeps no instance between calls.
 */
public final class DateClockMismatchItemFactory implements Factory<MinervaMetric> {
  /**
   * The component on which proxyProvide calls createDateClockMismatchItem.
   */
  private final SaverComponent module;

  /**
   * Supplies the Logger2 passed first.
   */
  private final Provider<Logger2> sourceProvider;

  /**
   * Supplies the MinervaMetricsWriter passed second.
   */
  private final Provider<MinervaMetricsWriter> stateProvider;

  /**
   * Supplies the ArcusSamplingRateControllerProvider passed third.
   */
  private final Provider<ArcusSamplingRateControllerProvider> settingsProvider;

  /**
   * Stores the arguments only, so building the factory resolves nothing.
   */
  public DateClockMismatchItemFactory(
      SaverComponent module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.stateProvider = stateProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(module, sourceProvider, stateProvider, settingsProvider);
  }

  public static MinervaMetric provideInstance(
      SaverComponent module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    // Left-to-right evaluation resolves the logger first and the sampling-rate provider last.
    return proxyProvide(module, sourceProvider.get(), stateProvider.get(), settingsProvider.get());
  }

  public static DateClockMismatchItemFactory create(
      SaverComponent module,
      Provider<Logger2> sourceProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> settingsProvider) {
    // Keeps the constructor's argument order, so the three providers stay in the positions
    // proxyProvide expects.
    return new DateClockMismatchItemFactory(module, sourceProvider, stateProvider, settingsProvider);
  }

  /**
   * The argument order has to match createDateClockMismatchItem. The module's result is returned as it
   * is, with no null check.
   */
  public static MinervaMetric proxyProvide(
      SaverComponent instance,
      Logger2 source,
      MinervaMetricsWriter state,
      ArcusSamplingRateControllerProvider settings) {
    return instance.createDateClockMismatchItem(source, state, settings);
  }
}
