/*
 * Supplies an AccountUsage to Dagger from ApplicationModule.provideCloudStatusChecker. get() calls
 * provideSession with the stored module and providers. provideSession resolves each provider and
 * passes the values to proxySession, which calls the module and checks the result for null. No
 * instance is kept, so each get() reaches the providers and the module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.CDClient;

import com.amazon.ftv.screensaver.app.AccountUsage;

import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an AccountUsage from the module's provideCloudStatusChecker, built from an AccountProvider, a
 * CDClient, the config and a scheduler.
 */
public final class CloudStatusCheckerFactory implements Factory<AccountUsage> {
  private final ApplicationModule module;

  /**
   * Supplies the ScreensaverContext passed first to provideCloudStatusChecker.
   */
  private final Provider<ScreensaverContext> contextProvider;

  /**
   * Supplies the CDClient passed second.
   */
  private final Provider<CDClient> cloudClientProvider;

  /**
   * Supplies the Logger2 passed third.
   */
  private final Provider<Logger2> credentialsProvider;

  /**
   * Supplies the DeviceEnvironment passed fourth.
   */
  private final Provider<DeviceEnvironment> schedulerProvider;

  /**
   * Stores the arguments only, and nothing is resolved until get() runs.
   */
  public CloudStatusCheckerFactory(ApplicationModule module, Provider<ScreensaverContext> contextProvider,
      Provider<CDClient> cloudClientProvider,
      Provider<Logger2> credentialsProvider,
      Provider<DeviceEnvironment> schedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cloudClientProvider = cloudClientProvider;
    this.credentialsProvider = credentialsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static CloudStatusCheckerFactory create(ApplicationModule module,
      Provider<ScreensaverContext> contextProvider,
      Provider<CDClient> cloudClientProvider,
      Provider<Logger2> credentialsProvider,
      Provider<DeviceEnvironment> schedulerProvider) {
    return new CloudStatusCheckerFactory(module, contextProvider, cloudClientProvider, credentialsProvider, schedulerProvider);
  }

  public static AccountUsage provideSession(ApplicationModule instance,
      Provider<ScreensaverContext> contextProvider, Provider<CDClient> cloudClientProvider,
      Provider<Logger2> credentialsProvider, Provider<DeviceEnvironment> schedulerProvider) {
    // Arguments are evaluated left to right, so the context is resolved first and the
    // DeviceEnvironment last, each once per call.
    return proxySession(instance, contextProvider.get(), cloudClientProvider.get(), credentialsProvider.get(), schedulerProvider.get());
  }

  public static AccountUsage proxySession(ApplicationModule instance,
      ScreensaverContext context, CDClient cloudClient, Logger2 credentials,
      DeviceEnvironment scheduler) {
    // A null from provideCloudStatusChecker throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideCloudStatusChecker(context, cloudClient, credentials, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountUsage get() {
    // The module is called again on each invocation, so this factory adds no scoping of its own.
    return provideSession(module, contextProvider, cloudClientProvider, credentialsProvider, schedulerProvider);
  }
}
