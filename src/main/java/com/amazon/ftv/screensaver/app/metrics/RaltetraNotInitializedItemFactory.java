/*
 * Supplies a MinervaMetric built by SaverComponent.createRaltetraNotInitializedItem from a
 * Logger2, a MinervaMetricsWriter and an ArcusSamplingRateControllerProvider. get() hands the
 * stored component and providers to resolve, which takes one value from each provider and passes
 * the values to provide. provide is the only method that calls the component, and the static
 * create and provide let callers skip building an instance.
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
 * Produces a MinervaMetric through module.createRaltetraNotInitializedItem. No built metric is kept,
 * so every get() asks the module again with freshly resolved dependencies.
 */
public final class RaltetraNotInitializedItemFactory implements Factory<MinervaMetric> {
  /**
   * Set once in the constructor and used only in provide; because the field is final, every get()
   * reaches the same component.
   */
  private final SaverComponent module;

  private final Provider<Logger2> accountStore;

  private final Provider<MinervaMetricsWriter> session;

  private final Provider<ArcusSamplingRateControllerProvider> tracker;

  public RaltetraNotInitializedItemFactory(SaverComponent module, Provider<Logger2> accountStore,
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

  public static RaltetraNotInitializedItemFactory create(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    return new RaltetraNotInitializedItemFactory(module, accountStore, session, tracker);
  }

  public static MinervaMetric provide(SaverComponent module, Logger2 accountStore,
      MinervaMetricsWriter session, ArcusSamplingRateControllerProvider tracker) {
    return module.createRaltetraNotInitializedItem(accountStore, session, tracker);
  }

  public static MinervaMetric resolve(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session, Provider<ArcusSamplingRateControllerProvider> tracker) {
    // Java evaluates arguments left to right, so the logger is resolved before the writer and the
    // writer before the sampling controller; if one provider throws, the later ones are not called
    // and the component is never reached.
    return provide(module, accountStore.get(), session.get(), tracker.get());
  }
}
