/*
 * Builds a MetricRecorder from SaverComponent.createScreensaverReporter, given a logger and two
 * MinervaMetric sources. get() goes through provideInstance, which resolves the three providers in
 * order and passes them to proxyProvideSession. There, a null result from the component becomes a
 * NullPointerException.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.metrics.minerva.MinervaMetric;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class ScreensaverReporterFactory implements Factory<MetricRecorder> {
  private final SaverComponent component;

  private final Provider<Logger2> environment;

  /**
   * primarySource and secondarySource share the type Provider<MinervaMetric>, so the compiler
   * cannot catch them being swapped. The constructor, create and both static methods all take
   * primary before secondary.
   */
  private final Provider<MinervaMetric> primarySource;

  private final Provider<MinervaMetric> secondarySource;

  public ScreensaverReporterFactory(SaverComponent component, Provider<Logger2> environment,
      Provider<MinervaMetric> primarySource, Provider<MinervaMetric> secondarySource) {
    this.component = component;
    this.environment = environment;
    this.primarySource = primarySource;
    this.secondarySource = secondarySource;
  }

  @Override
  public MetricRecorder get() {
    return provideInstance(component, environment, primarySource, secondarySource);
  }

  public static ScreensaverReporterFactory create(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetric> primarySource,
      Provider<MinervaMetric> secondarySource) {
    return new ScreensaverReporterFactory(component, environment, primarySource, secondarySource);
  }

  public static MetricRecorder provideInstance(SaverComponent component,
      Provider<Logger2> environment, Provider<MinervaMetric> primarySource,
      Provider<MinervaMetric> secondarySource) {
    return proxyProvideSession(component, environment.get(), primarySource.get(), secondarySource.get());
  }

  public static MetricRecorder proxyProvideSession(SaverComponent component,
      Logger2 environment, MinervaMetric primarySource, MinervaMetric secondarySource) {
    // Nothing is cached here, so each call asks the component for a recorder again.
    return Preconditions.checkNotNull(component.createScreensaverReporter(environment, primarySource, secondarySource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
