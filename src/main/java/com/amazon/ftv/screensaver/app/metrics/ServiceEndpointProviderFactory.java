/*
 * Builds an AlexaHintManager from seven collaborators: a screensaver context, a device
 * environment, a logger, a hint fetcher, device info, a network monitor and a metric recorder.
 * get() passes the module and its stored providers to provideInstance, which resolves each
 * provider and hands the values to proxyProvide. proxyProvide calls
 * ApplicationModule.provideServiceEndpointProvider and turns a null result into a
 * NullPointerException. The static create and provideInstance let callers that already hold
 * providers skip the constructor, while proxyProvide suits callers that hold resolved values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.DeviceInfo;
import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;
import app.time.NetworkMonitor;

import com.amazon.ftv.screensaver.app.hints.AlexaHintManager;
import com.amazon.ftv.screensaver.app.hints.HintFetcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the AlexaHintManager from ApplicationModule.provideServiceEndpointProvider. Every get() resolves all
 * seven providers and calls the module again, and nothing is cached here.
 */
public final class ServiceEndpointProviderFactory implements Factory<AlexaHintManager> {
  private final ApplicationModule appModule;

  private final Provider<ScreensaverContext> screensaverContextProvider;

  private final Provider<DeviceEnvironment> deviceEnvironmentProvider;

  private final Provider<Logger2> loggerProvider;

  private final Provider<HintFetcher> hintFetcherProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<MetricRecorder> metricRecorderProvider;

  /**
   * Fields, constructor parameters and every static signature share one order, and that order
   * matches the module method's arguments. Adding a dependency means changing the constructor,
   * create, provideInstance and proxyProvide in step.
   */
  public ServiceEndpointProviderFactory(ApplicationModule appModule,
      Provider<ScreensaverContext> screensaverContextProvider,
      Provider<DeviceEnvironment> deviceEnvironmentProvider, Provider<Logger2> loggerProvider,
      Provider<HintFetcher> hintFetcherProvider, Provider<DeviceInfo> deviceInfoProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<MetricRecorder> metricRecorderProvider) {
    this.appModule = appModule;
    this.screensaverContextProvider = screensaverContextProvider;
    this.deviceEnvironmentProvider = deviceEnvironmentProvider;
    this.loggerProvider = loggerProvider;
    this.hintFetcherProvider = hintFetcherProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.metricRecorderProvider = metricRecorderProvider;
  }

  public static ServiceEndpointProviderFactory create(ApplicationModule appModule,
      Provider<ScreensaverContext> screensaverContextProvider,
      Provider<DeviceEnvironment> deviceEnvironmentProvider, Provider<Logger2> loggerProvider,
      Provider<HintFetcher> hintFetcherProvider, Provider<DeviceInfo> deviceInfoProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<MetricRecorder> metricRecorderProvider) {
    return new ServiceEndpointProviderFactory(appModule, screensaverContextProvider,
        deviceEnvironmentProvider, loggerProvider, hintFetcherProvider, deviceInfoProvider,
        networkMonitorProvider, metricRecorderProvider);
  }

  public static AlexaHintManager provideInstance(ApplicationModule appModule,
      Provider<ScreensaverContext> screensaverContextProvider,
      Provider<DeviceEnvironment> deviceEnvironmentProvider, Provider<Logger2> loggerProvider,
      Provider<HintFetcher> hintFetcherProvider, Provider<DeviceInfo> deviceInfoProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<MetricRecorder> metricRecorderProvider) {
    // Arguments are evaluated left to right, so providers are resolved from
    // screensaverContextProvider through metricRecorderProvider. If one throws, the later ones are
    // not resolved and the module is not reached.
    return proxyProvide(appModule, screensaverContextProvider.get(), deviceEnvironmentProvider.get(), loggerProvider.get(), hintFetcherProvider.get(), deviceInfoProvider.get(), networkMonitorProvider.get(), metricRecorderProvider.get());
  }

  public static AlexaHintManager proxyProvide(ApplicationModule object, ScreensaverContext screensaverContext, DeviceEnvironment deviceEnvironment, Logger2 logger, HintFetcher hintFetcher, DeviceInfo deviceInfo, NetworkMonitor networkMonitor, MetricRecorder metricRecorder) {
    // The module is called once per proxyProvide call. checkNotNull throws with this message on
    // null and otherwise returns the same object.
    return Preconditions.checkNotNull(object.provideServiceEndpointProvider(screensaverContext,deviceEnvironment, logger,hintFetcher,deviceInfo,networkMonitor,metricRecorder), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is stored between calls, so two get() calls return two results of the module method,
   * unless the module itself hands back a shared instance.
   */
  @Override public AlexaHintManager get() {
    return provideInstance(appModule, screensaverContextProvider, deviceEnvironmentProvider, loggerProvider, hintFetcherProvider, deviceInfoProvider, networkMonitorProvider, metricRecorderProvider);
  }
}
