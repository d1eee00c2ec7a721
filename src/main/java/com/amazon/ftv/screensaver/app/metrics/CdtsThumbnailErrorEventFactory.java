/*
 * Builds the thumbnail error-event MinervaMetric from
 * SaverComponent.createCdtsThumbnailErrorEvent, which takes only a logger and a writer and no
 * sampling-rate provider. get() goes through provideInstance, which resolves both providers, and
 * then through providePlainSession, which calls the component.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

/**
 * @see SaverComponent#createCdtsThumbnailErrorEvent(Logger2, MinervaMetricsWriter)
 */
public final class CdtsThumbnailErrorEventFactory implements Factory<MinervaMetric>{
  private final SaverComponent module;

  /**
   * Supplies the Logger2 passed first to the component.
   */
  private final Provider<Logger2> configProvider;

  /**
   * Supplies the MinervaMetricsWriter passed second.
   */
  private final Provider<MinervaMetricsWriter> stateProvider;

  public CdtsThumbnailErrorEventFactory(SaverComponent module, Provider<Logger2> configProvider,
      Provider<MinervaMetricsWriter> stateProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
  }

  @Override
  public MinervaMetric get() {
    // Nothing is stored between calls, so each call builds through the component again.
    return provideInstance(module, configProvider, stateProvider);
  }

  public static CdtsThumbnailErrorEventFactory create(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider) {
    return new CdtsThumbnailErrorEventFactory(module, configProvider, stateProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent module,
      Provider<Logger2> configProvider, Provider<MinervaMetricsWriter> stateProvider) {
    // The logger is resolved before the writer.
    return providePlainSession(module, configProvider.get(), stateProvider.get());
  }

  public static MinervaMetric providePlainSession(SaverComponent instance, Logger2 config,
      MinervaMetricsWriter state) {
    // The component's result is returned without a null check.
    return instance.createCdtsThumbnailErrorEvent(config, state);
  }
}
