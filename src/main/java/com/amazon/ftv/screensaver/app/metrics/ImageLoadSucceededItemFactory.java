/*
 * Hands a MinervaMetric to the dependency graph by calling
 * SaverComponent.createImageLoadSucceededItem with a freshly resolved logger, writer and
 * sampling-rate controller provider. The factory keeps the component plus three providers. get()
 * routes them through provideInstance, which resolves the values, and then through
 * proxyProvideLoaderMetric, which makes the module call. Nothing is stored between calls, so each
 * get() may return a different metric.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.component.metrics.SaverComponent;

/**
 * Supplies a MinervaMetric from createImageLoadSucceededItem, built from a logger, a writer and an
 * ArcusSamplingRateControllerProvider.
 */
public final class ImageLoadSucceededItemFactory implements Factory<MinervaMetric> {
  /**
   * Fixed at construction and used by every get().
   */
  private final SaverComponent component;

  private final Provider<Logger2> viewProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> configProvider;

  public ImageLoadSucceededItemFactory(SaverComponent component, Provider<Logger2> viewProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> configProvider) {
    this.component = component;
    this.viewProvider = viewProvider;
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
  }

  @Override
  public MinervaMetric get() {
    // Providers stay unresolved until this point, so constructing the factory alone has no side
    // effects on them.
    return provideInstance(component, viewProvider, stateProvider, configProvider);
  }

  public static ImageLoadSucceededItemFactory create(SaverComponent component,
      Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> configProvider) {
    return new ImageLoadSucceededItemFactory(component, viewProvider, stateProvider, configProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent component, Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    // Java evaluates these left to right: logger, then writer, then controller. A throwing
    // provider prevents the later ones from running.
    return proxyProvideLoaderMetric(component, viewProvider.get(), stateProvider.get(), configProvider.get());
  }

  public static MinervaMetric proxyProvideLoaderMetric(SaverComponent instance, Logger2 view, MinervaMetricsWriter state, ArcusSamplingRateControllerProvider config) {
    // Returns the component's value as is.
    return instance.createImageLoadSucceededItem(view, state, config);
  }
}
