/*
 * Wraps SaverComponent.createOnboardingEvents in a Dagger Factory. get calls resolve, which
 * fetches the logger and writer from their providers. provide then makes the component call with
 * those two values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

/**
 * Produces a MinervaMetric through module.createOnboardingEvents, from a logger and writer only.
 * Nothing is cached between get() calls.
 */
public final class OnboardingEventsFactory implements Factory<MinervaMetric> {
  private final SaverComponent module;

  /**
   * accountStore supplies the Logger2 argument and session the MinervaMetricsWriter. Only these
   * two inputs reach the component.
   */
  private final Provider<Logger2> accountStore;

  private final Provider<MinervaMetricsWriter> session;

  public OnboardingEventsFactory(SaverComponent module, Provider<Logger2> accountStore,
      Provider<MinervaMetricsWriter> session) {
    this.module = module;
    this.accountStore = accountStore;
    this.session = session;
  }

  @Override
  public MinervaMetric get() {
    return resolve(module, accountStore, session);
  }

  public static OnboardingEventsFactory create(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session) {
    return new OnboardingEventsFactory(module, accountStore, session);
  }

  public static MinervaMetric provide(SaverComponent module, Logger2 accountStore,
      MinervaMetricsWriter session) {
    // The component's result is returned with no null check.
    return module.createOnboardingEvents(accountStore, session);
  }

  public static MinervaMetric resolve(SaverComponent module,
      Provider<Logger2> accountStore, Provider<MinervaMetricsWriter> session) {
    // The logger is fetched before the writer. If either get throws, provide is never called.
    return provide(module, accountStore.get(), session.get());
  }
}
