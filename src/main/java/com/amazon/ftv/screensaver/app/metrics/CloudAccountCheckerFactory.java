/*
 * Supplies a PrimeBenefitStore to Dagger from ApplicationModule.provideCloudAccountChecker. get()
 * passes the stored module and providers to provideInstance, which resolves each provider and
 * hands the values to proxyProvide. proxyProvide calls the module and rejects a null result. The
 * two static methods let generated code build the store either from providers or from values it
 * has already resolved.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.time.DeviceEnvironment;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.ftv.screensaver.app.PrimeBenefitStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the PrimeBenefitStore from ApplicationModule.provideCloudAccountChecker. Each get() resolves the
 * four providers and calls the module again, and no instance is cached here.
 */
public final class CloudAccountCheckerFactory implements Factory<PrimeBenefitStore> {
  /**
   * The module whose provideCloudAccountChecker builds every store this factory returns.
   */
  private final ApplicationModule appModule;

  private final Provider<ScreensaverContext> screensaverContextProvider;

  private final Provider<CDClient> cdClientProvider;

  private final Provider<Logger2> loggerProvider;

  private final Provider<DeviceEnvironment> deviceEnvironmentProvider;

  /**
   * The constructor only stores its arguments, so no dependency is created until get() runs.
   */
  public CloudAccountCheckerFactory(ApplicationModule appModule,
      Provider<ScreensaverContext> screensaverContextProvider,
      Provider<CDClient> cdClientProvider, Provider<Logger2> loggerProvider,
      Provider<DeviceEnvironment> deviceEnvironmentProvider) {
    this.appModule = appModule;
    this.screensaverContextProvider = screensaverContextProvider;
    this.cdClientProvider = cdClientProvider;
    this.loggerProvider = loggerProvider;
    this.deviceEnvironmentProvider = deviceEnvironmentProvider;
  }

  public static CloudAccountCheckerFactory create(ApplicationModule appModule,
      Provider<ScreensaverContext> screensaverContextProvider,
      Provider<CDClient> cdClientProvider, Provider<Logger2> loggerProvider,
      Provider<DeviceEnvironment> deviceEnvironmentProvider) {
    return new CloudAccountCheckerFactory(appModule, screensaverContextProvider,
        cdClientProvider, loggerProvider, deviceEnvironmentProvider);
  }

  public static PrimeBenefitStore provideInstance(ApplicationModule appModule,
      Provider<ScreensaverContext> screensaverContextProvider,
      Provider<CDClient> cdClientProvider, Provider<Logger2> loggerProvider,
      Provider<DeviceEnvironment> deviceEnvironmentProvider) {
    // Resolves the context, client, logger and device environment in that order, once each per
    // call.
    return proxyProvide(appModule, screensaverContextProvider.get(), cdClientProvider.get(), loggerProvider.get(), deviceEnvironmentProvider.get());
  }

  public static PrimeBenefitStore proxyProvide(ApplicationModule object, ScreensaverContext screensaverContext, CDClient cdClient, Logger2 logger, DeviceEnvironment deviceEnvironment) {
    // A null from the module raises a NullPointerException with this message instead of being
    // injected, so callers of get() never receive null.
    return Preconditions.checkNotNull(object.provideCloudAccountChecker(screensaverContext,cdClient, logger,deviceEnvironment), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same path as provideInstance, using the module and providers held by this instance.
   */
  @Override public PrimeBenefitStore get() {
    return provideInstance(appModule, screensaverContextProvider, cdClientProvider, loggerProvider, deviceEnvironmentProvider);
  }
}
