/*
 * Supplies a MinervaMetric from SaverComponent.createRemoteConfigErrorMetric, resolving a Logger2
 * provider and a MinervaMetricsWriter provider on each get(). get() calls resolve, which unwraps
 * both providers and passes the values to provide, the one method that calls the component.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigErrorMetricFactory implements Factory<MinervaMetric> {
  /**
   * No import names SaverComponent in this file, so the type resolves to the one in this file's
   * own package.
   */
  private final SaverComponent module;

  private final Provider<Logger2> accountStore;

  private final Provider<MinervaMetricsWriter> session;

  public RemoteConfigErrorMetricFactory(SaverComponent module, Provider<Logger2> accountStore,
      Provider<MinervaMetricsWriter> session) {
    this.module = module;
    this.accountStore = accountStore;
    this.session = session;
  }

  @Override
  public MinervaMetric get() {
    return resolve(module, accountStore, session);
  }

  public static RemoteConfigErrorMetricFactory create(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session) {
    return new RemoteConfigErrorMetricFactory(module, accountStore, session);
  }

  public static MinervaMetric provide(SaverComponent module, Logger2 accountStore,
      MinervaMetricsWriter session) {
    return module.createRemoteConfigErrorMetric(accountStore, session);
  }

  public static MinervaMetric resolve(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session) {
    // The logger provider is asked before the writer provider. Nothing is cached, so each call
    // asks both providers again and calls the component again.
    return provide(module, accountStore.get(), session.get());
  }
}
