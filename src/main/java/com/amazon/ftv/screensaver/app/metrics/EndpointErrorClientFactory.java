/*
 * Dagger factory whose get() delegates to provideAltState, which resolves the five stored
 * providers and hands the values to proxyProvideAltScreenStateWriter, which calls
 * SaverComponent.createEndpointErrorClient. The six fields are final and set once in the
 * constructor. No writer is cached, so each get() resolves every provider again and asks the
 * component again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

/**
 * Supplies the MinervaMetricsWriter from createEndpointErrorClient. It takes the same five
 * inputs as DpsMetricsFactory but calls a different component method.
 */
public final class EndpointErrorClientFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent component;

  private final Provider<Object> hostProvider;

  private final Provider<AppVersionConfig> primaryProvider;

  private final Provider<ArcusDimensionValidator> secondaryProvider;

  private final Provider<Logger2> viewProvider;

  /**
   * Boxed Boolean that provideAltState unboxes into the boolean parameter; a null value throws
   * NullPointerException before the component is called.
   */
  private final Provider<Boolean> flagProvider;

  public EndpointErrorClientFactory(SaverComponent component, Provider<Object> hostProvider,
      Provider<AppVersionConfig> primaryProvider,
      Provider<ArcusDimensionValidator> secondaryProvider, Provider<Logger2> viewProvider,
      Provider<Boolean> flagProvider) {
    this.component = component;
    this.hostProvider = hostProvider;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
    this.viewProvider = viewProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public MinervaMetricsWriter get() {
    return provideAltState(component, hostProvider, primaryProvider, secondaryProvider, viewProvider, flagProvider);
  }

  public static EndpointErrorClientFactory create(SaverComponent component,
      Provider<Object> hostProvider, Provider<AppVersionConfig> primaryProvider,
      Provider<ArcusDimensionValidator> secondaryProvider, Provider<Logger2> viewProvider,
      Provider<Boolean> flagProvider) {
    // Static equivalent of the constructor; nothing is resolved when the factory is created.
    return new EndpointErrorClientFactory(component, hostProvider, primaryProvider, secondaryProvider, viewProvider, flagProvider);
  }

  public static MinervaMetricsWriter provideAltState(SaverComponent component, Provider<Object> hostProvider, Provider<AppVersionConfig> primaryProvider, Provider<ArcusDimensionValidator> secondaryProvider, Provider<Logger2> viewProvider, Provider<Boolean> flagProvider) {
    // Providers are asked left to right, host first and flag last; if one throws, the rest are
    // skipped and the component is never called.
    return proxyProvideAltScreenStateWriter(component, hostProvider.get(), primaryProvider.get(), secondaryProvider.get(), viewProvider.get(), flagProvider.get());
  }

  public static MinervaMetricsWriter proxyProvideAltScreenStateWriter(SaverComponent instance, Object host, AppVersionConfig primary, ArcusDimensionValidator secondary, Logger2 view, boolean flag) {
    // The component's result, null included, is passed back unchanged.
    return instance.createEndpointErrorClient(host, primary, secondary, view, flag);
  }
}
