/*
 * Supplies a MinervaMetric from SaverComponent.createRemoteConfigSyncEvent. get() passes the
 * stored component and providers to provideInstance, which resolves the Logger2 and
 * MinervaMetricsWriter providers and forwards the values to proxyProvideCache. Nothing is held
 * between calls, and the component's result goes straight back to the caller.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class RemoteConfigSyncEventFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  private final Provider<Logger2> environment;

  private final Provider<MinervaMetricsWriter> query;

  public RemoteConfigSyncEventFactory(SaverComponent component, Provider<Logger2> environment,
      Provider<MinervaMetricsWriter> query) {
    this.component = component;
    this.environment = environment;
    this.query = query;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(component, environment, query);
  }

  public static RemoteConfigSyncEventFactory create(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    return new RemoteConfigSyncEventFactory(component, environment, query);
  }

  public static MinervaMetric provideInstance(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    // Resolving inside this method keeps each get() independent: two calls ask each provider
    // twice, environment before query.
    return proxyProvideCache(component, environment.get(), query.get());
  }

  public static MinervaMetric proxyProvideCache(SaverComponent component,
      Logger2 environment, MinervaMetricsWriter query) {
    // Entry point for callers that already hold both values; the result is not checked for null.
    return component.createRemoteConfigSyncEvent(environment, query);
  }
}
