/*
 * Supplies the MinervaMetric from SaverComponent.createUpdateManifestMetrics, which needs only a
 * logger and a metrics writer. get() passes the stored providers to provideInstance, which
 * resolves both and hands them to proxyProvideQuery for the single component call. This is
 * repeated on each get(), because nothing is cached.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class UpdateManifestMetricsFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  private final Provider<Logger2> environment;

  private final Provider<MinervaMetricsWriter> query;

  public UpdateManifestMetricsFactory(SaverComponent component, Provider<Logger2> environment,
      Provider<MinervaMetricsWriter> query) {
    this.component = component;
    this.environment = environment;
    this.query = query;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(component, environment, query);
  }

  public static UpdateManifestMetricsFactory create(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    return new UpdateManifestMetricsFactory(component, environment, query);
  }

  public static MinervaMetric provideInstance(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    // The logger provider is called before the writer provider.
    return proxyProvideQuery(component, environment.get(), query.get());
  }

  public static MinervaMetric proxyProvideQuery(SaverComponent component,
      Logger2 environment, MinervaMetricsWriter query) {
    // Any result, null included, is returned as is; there is no Preconditions check here.
    return component.createUpdateManifestMetrics(environment, query);
  }
}
