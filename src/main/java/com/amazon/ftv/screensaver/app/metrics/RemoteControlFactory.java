/*
 * Supplies a RemoteConfigManager2 by calling ApplicationModule.provideRemoteControl with a
 * DeviceEnvironment, a DeviceInfo, a Logger2 and a MetricRecorder. get() forwards the stored
 * providers to provideFromProviders, which resolves all four and passes the values to
 * provideServiceB. provideServiceB is the only step that calls the module and the only one that
 * enforces a non-null result. Static createFactory builds an instance from the same five
 * arguments.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;

import app.account.DeviceInfo;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteControlFactory implements Factory<RemoteConfigManager2> {
  private final ApplicationModule module;

  private final Provider<DeviceEnvironment> tokenProvider;

  private final Provider<DeviceInfo> authProvider;

  private final Provider<Logger2> contextProvider;

  private final Provider<MetricRecorder> cacheProvider;

  public RemoteControlFactory(ApplicationModule module, Provider<DeviceEnvironment> tokenProvider, Provider<DeviceInfo> authProvider, Provider<Logger2> contextProvider, Provider<MetricRecorder> cacheProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
    this.authProvider = authProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public RemoteConfigManager2 get() {
    // The factory keeps no result, so each call goes back to the module with newly resolved
    // dependencies.
    return provideFromProviders(module, tokenProvider, authProvider, contextProvider, cacheProvider);
  }

  public static RemoteControlFactory createFactory(ApplicationModule module, Provider<DeviceEnvironment> tokenProvider, Provider<DeviceInfo> authProvider, Provider<Logger2> contextProvider, Provider<MetricRecorder> cacheProvider) {
    return new RemoteControlFactory(module, tokenProvider, authProvider, contextProvider, cacheProvider);
  }

  /**
   * Proxies {@link ApplicationModule#provideRemoteControl(DeviceEnvironment, DeviceInfo, Logger2, MetricRecorder)}.
   */
  public static RemoteConfigManager2 provideFromProviders(ApplicationModule module, Provider<DeviceEnvironment> tokenProvider, Provider<DeviceInfo> authProvider, Provider<Logger2> contextProvider, Provider<MetricRecorder> cacheProvider) {
    // Resolution order is tokenProvider, authProvider, contextProvider, then cacheProvider,
    // following Java's left-to-right argument evaluation; a provider that throws stops the later
    // ones.
    RemoteConfigManager2 remoteConfigManager2 = provideServiceB(module, tokenProvider.get(), authProvider.get(), contextProvider.get(), cacheProvider.get());


    return remoteConfigManager2;
  }

  /**
   * Proxies {@link ApplicationModule#provideRemoteControl(DeviceEnvironment, DeviceInfo, Logger2, MetricRecorder)}.
   */
  public static RemoteConfigManager2 provideServiceB(ApplicationModule module, DeviceEnvironment token, DeviceInfo auth, Logger2 context, MetricRecorder cache) {
    RemoteConfigManager2 remoteConfigManager2 = module.provideRemoteControl(token, auth, context, cache);
    // A null from the module throws NullPointerException carrying this message, so get() never
    // hands null to its caller.
    Preconditions.checkNotNull(remoteConfigManager2, "Cannot return null from a non-@Nullable @Provides method");
    return remoteConfigManager2;
  }
}
