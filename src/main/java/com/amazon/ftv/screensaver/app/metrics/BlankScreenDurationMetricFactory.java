/*
 * Provides a MinervaMetric by resolving a Logger2, a MinervaMetricsWriter and an
 * ArcusSamplingRateControllerProvider from their providers and passing them to
 * SaverComponent.createBlankScreenDurationMetric. get() goes through resolve, which pulls one
 * value from each provider in field order. resolve then calls provide, the single place the
 * component is used.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class BlankScreenDurationMetricFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  private final Provider<Logger2> accountStore;

  private final Provider<MinervaMetricsWriter> session;

  private final Provider<ArcusSamplingRateControllerProvider> tracker;

  public BlankScreenDurationMetricFactory(SaverComponent module, Provider<Logger2> accountStore,
      Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    this.module = module;
    this.accountStore = accountStore;
    this.session = session;
    this.tracker = tracker;
  }

  @Override
  public MinervaMetric get() {
    // The fields accountStore, session and tracker hold providers, not values, and are only read
    // here, so each get() asks them again and calls the component anew.
    return resolve(module, accountStore, session, tracker);
  }

  public static BlankScreenDurationMetricFactory create(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    return new BlankScreenDurationMetricFactory(module, accountStore, session, tracker);
  }

  public static MinervaMetric provide(SaverComponent module, Logger2 accountStore,
      MinervaMetricsWriter session, ArcusSamplingRateControllerProvider tracker) {
    // The result of createBlankScreenDurationMetric is returned unchecked, so a null from the
    // component reaches the caller.
    return module.createBlankScreenDurationMetric(accountStore, session, tracker);
  }

  public static MinervaMetric resolve(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    return provide(module, accountStore.get(), session.get(), tracker.get());
  }
}
