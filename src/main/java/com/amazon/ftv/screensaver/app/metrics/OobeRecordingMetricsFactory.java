/*
 * Builds a MinervaMetric by passing a Logger2 and a MinervaMetricsWriter to
 * SaverComponent.createOobeRecordingMetrics. get() hands its providers to provideInstance, which
 * resolves them and calls proxyProvideSink for the single component call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class OobeRecordingMetricsFactory implements Factory<MinervaMetric> {
  private final SaverComponent component;

  /**
   * By type, environment supplies the Logger2 and query supplies the MinervaMetricsWriter.
   */
  private final Provider<Logger2> environment;

  private final Provider<MinervaMetricsWriter> query;

  public OobeRecordingMetricsFactory(SaverComponent component, Provider<Logger2> environment,
      Provider<MinervaMetricsWriter> query) {
    this.component = component;
    this.environment = environment;
    this.query = query;
  }

  @Override
  public MinervaMetric get() {
    return provideInstance(component, environment, query);
  }

  public static OobeRecordingMetricsFactory create(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    return new OobeRecordingMetricsFactory(component, environment, query);
  }

  public static MinervaMetric provideInstance(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetricsWriter> query) {
    // The logger provider is called before the writer provider; an exception from either stops the
    // chain before the component is called.
    return proxyProvideSink(component, environment.get(), query.get());
  }

  public static MinervaMetric proxyProvideSink(SaverComponent component,
      Logger2 environment, MinervaMetricsWriter query) {
    return component.createOobeRecordingMetrics(environment, query);
  }
}
