/*
 * Supplies the MinervaMetric built by SaverComponent.createThumbnailTimeMetric from a logger, a
 * metrics writer and a sampling-rate config. get() hands the stored providers to resolve, which
 * calls each provider once and forwards the values to provide. Nothing is cached, so each get()
 * returns whatever the component builds that time.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThumbnailTimeMetricFactory implements Factory<MinervaMetric> {
  /**
   * No import names SaverComponent, so this is the type of that name in this same package.
   */
  private final SaverComponent module;

  private final Provider<Logger2> accountStore;

  private final Provider<MinervaMetricsWriter> session;

  private final Provider<ArcusSamplingRateControllerProvider> tracker;

  public ThumbnailTimeMetricFactory(SaverComponent module, Provider<Logger2> accountStore,
      Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    this.module = module;
    this.accountStore = accountStore;
    this.session = session;
    this.tracker = tracker;
  }

  @Override
  public MinervaMetric get() {
    return resolve(module, accountStore, session, tracker);
  }

  public static ThumbnailTimeMetricFactory create(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    return new ThumbnailTimeMetricFactory(module, accountStore, session, tracker);
  }

  public static MinervaMetric provide(SaverComponent module, Logger2 accountStore,
      MinervaMetricsWriter session, ArcusSamplingRateControllerProvider tracker) {
    // There is no null check, so a null from the component reaches the caller unchanged.
    return module.createThumbnailTimeMetric(accountStore, session, tracker);
  }

  public static MinervaMetric resolve(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    // Resolution order is logger, writer, then config; an exception from any provider skips the
    // component call.
    return provide(module, accountStore.get(), session.get(), tracker.get());
  }
}
