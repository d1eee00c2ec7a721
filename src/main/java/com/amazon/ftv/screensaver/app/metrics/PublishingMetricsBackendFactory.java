/*
 * Produces the PublishingMetricsBackend for Dagger by resolving a MetricFactory, a Logger2, a
 * DeviceEnvironment and a ScreensaverContext and handing them to the application module. get()
 * passes the stored providers to provideFromProviders, which unwraps them and calls
 * provideServiceA; that method invokes the module and then rejects a null result. Unlike the
 * MinervaMetric factories beside it, this one enforces non-null output, so callers of get() or of
 * either static method receive a backend or an exception.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.ScreensaverContext;
import app.device.core.metrics.MetricFactory;
import app.logging.Logger2;
import app.metrics2.PublishingMetricsBackend;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the PublishingMetricsBackend that ApplicationModule.providePublishingMetricsBackend returns,
 * given a metric factory, logger, device environment and screensaver context in that order.
 */
public final class PublishingMetricsBackendFactory implements Factory<PublishingMetricsBackend> {
  /**
   * Only read after construction; its providePublishingMetricsBackend does the actual construction
   * on each get().
   */
  private final ApplicationModule module;

  /**
   * Supplies the MetricFactory, the module's first argument.
   */
  private final Provider<MetricFactory> storageProvider;

  /**
   * Supplies the Logger2, the second argument.
   */
  private final Provider<Logger2> contextProvider;

  /**
   * Supplies the DeviceEnvironment, the third argument.
   */
  private final Provider<DeviceEnvironment> tokenProvider;

  /**
   * Supplies the ScreensaverContext, the fourth and last argument.
   */
  private final Provider<ScreensaverContext> settingsProvider;

  public PublishingMetricsBackendFactory(ApplicationModule module, Provider<MetricFactory> storageProvider, Provider<Logger2> contextProvider, Provider<DeviceEnvironment> tokenProvider, Provider<ScreensaverContext> settingsProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
    this.tokenProvider = tokenProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PublishingMetricsBackend get() {
    return provideFromProviders(module, storageProvider, contextProvider, tokenProvider, settingsProvider);
  }

  public static PublishingMetricsBackendFactory createFactory(ApplicationModule module, Provider<MetricFactory> storageProvider, Provider<Logger2> contextProvider, Provider<DeviceEnvironment> tokenProvider, Provider<ScreensaverContext> settingsProvider) {
    return new PublishingMetricsBackendFactory(module, storageProvider, contextProvider, tokenProvider, settingsProvider);
  }

  /**
   * Proxies {@link ApplicationModule#providePublishingMetricsBackend(MetricFactory, Logger2, DeviceEnvironment, ScreensaverContext)}.
   */
  public static PublishingMetricsBackend provideFromProviders(ApplicationModule module, Provider<MetricFactory> storageProvider, Provider<Logger2> contextProvider, Provider<DeviceEnvironment> tokenProvider, Provider<ScreensaverContext> settingsProvider) {
    // Providers are resolved left to right. One that throws stops the call before providePublishingMetricsBackend
    // runs.
    PublishingMetricsBackend publishingMetricsBackend = provideServiceA(module, storageProvider.get(), contextProvider.get(), tokenProvider.get(), settingsProvider.get());


    return publishingMetricsBackend;
  }

  /**
   * Proxies {@link ApplicationModule#providePublishingMetricsBackend(MetricFactory, Logger2, DeviceEnvironment, ScreensaverContext)}.
   */
  public static PublishingMetricsBackend provideServiceA(ApplicationModule module, MetricFactory storage, Logger2 context, DeviceEnvironment token, ScreensaverContext settings) {
    PublishingMetricsBackend publishingMetricsBackend = module.providePublishingMetricsBackend(storage, context, token, settings);
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message when the
    // module returns null, so the failure surfaces here rather than later in whatever consumes the
    // backend.
    Preconditions.checkNotNull(publishingMetricsBackend, "Cannot return null from a non-@Nullable @Provides method");
    return publishingMetricsBackend;
  }
}
