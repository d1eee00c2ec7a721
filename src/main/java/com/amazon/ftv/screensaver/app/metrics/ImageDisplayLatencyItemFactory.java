/*
 * Hands a MinervaMetric to the dependency graph by delegating to
 * SaverComponent.createImageDisplayLatencyItem. The instance holds the component and three
 * providers. get() passes them to provideInstance, which resolves each provider once and gives the
 * plain values to proxyProvideDelegateMetric for the single module call. Nothing is cached, so
 * every get() gathers fresh inputs and returns whatever the component builds from them.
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
 * Supplies a MinervaMetric from createImageDisplayLatencyItem, built from a logger, a writer and an
 * ArcusSamplingRateControllerProvider.
 */
public final class ImageDisplayLatencyItemFactory implements Factory<MinervaMetric> {
  /**
   * Fixed at construction and shared by every get(); only the providers below are consulted again
   * on each request.
   */
  private final SaverComponent component;

  /**
   * Supplies the Logger2 that becomes the first argument of createImageDisplayLatencyItem.
   */
  private final Provider<Logger2> viewProvider;

  private final Provider<MinervaMetricsWriter> stateProvider;

  private final Provider<ArcusSamplingRateControllerProvider> configProvider;

  public ImageDisplayLatencyItemFactory(SaverComponent component, Provider<Logger2> viewProvider,
      Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> configProvider) {
    this.component = component;
    this.viewProvider = viewProvider;
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
  }

  @Override
  public MinervaMetric get() {
    // Providers are resolved here, not in the constructor, so none of them is touched until a
    // metric is actually requested.
    return provideInstance(component, viewProvider, stateProvider, configProvider);
  }

  public static ImageDisplayLatencyItemFactory create(SaverComponent component,
      Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider,
      Provider<ArcusSamplingRateControllerProvider> configProvider) {
    return new ImageDisplayLatencyItemFactory(component, viewProvider, stateProvider, configProvider);
  }

  public static MinervaMetric provideInstance(SaverComponent component, Provider<Logger2> viewProvider, Provider<MinervaMetricsWriter> stateProvider, Provider<ArcusSamplingRateControllerProvider> configProvider) {
    // Java evaluates these arguments left to right, so the logger is obtained before the writer
    // and the controller. If one provider throws, the later ones are not called and no metric is
    // built.
    return proxyProvideDelegateMetric(component, viewProvider.get(), stateProvider.get(), configProvider.get());
  }

  public static MinervaMetric proxyProvideDelegateMetric(SaverComponent instance, Logger2 view, MinervaMetricsWriter state, ArcusSamplingRateControllerProvider config) {
    return instance.createImageDisplayLatencyItem(view, state, config);
  }
}
