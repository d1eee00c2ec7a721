/*
 * Builds the overall time-event MinervaMetric through SaverComponent.createCdtsOverallTimeEvent.
 * get() calls resolve, which resolves the three providers and hands their values to provide, which
 * calls the component; the metric is not cached.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class CdtsOverallTimeEventFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  /**
   * Supplies the Logger2 passed first to createCdtsOverallTimeEvent.
   */
  private final Provider<Logger2> accountStore;

  /**
   * Supplies the MinervaMetricsWriter passed second.
   */
  private final Provider<MinervaMetricsWriter> session;

  /**
   * Supplies the ArcusSamplingRateControllerProvider passed third.
   */
  private final Provider<ArcusSamplingRateControllerProvider> tracker;

  public CdtsOverallTimeEventFactory(SaverComponent module, Provider<Logger2> accountStore,
      Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    this.module = module;
    this.accountStore = accountStore;
    this.session = session;
    this.tracker = tracker;
  }

  @Override
  public MinervaMetric get() {
    // A new metric request goes to the component on every call.
    return resolve(module, accountStore, session, tracker);
  }

  public static CdtsOverallTimeEventFactory create(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    return new CdtsOverallTimeEventFactory(module, accountStore, session, tracker);
  }

  public static MinervaMetric provide(SaverComponent module, Logger2 accountStore,
      MinervaMetricsWriter session, ArcusSamplingRateControllerProvider tracker) {
    // The component's return value is passed back as is, with no null check.
    return module.createCdtsOverallTimeEvent(accountStore, session, tracker);
  }

  public static MinervaMetric resolve(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    // Each provider is resolved once per call, in argument order, before provide runs.
    return provide(module, accountStore.get(), session.get(), tracker.get());
  }
}
