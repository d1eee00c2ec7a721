package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.CDClient;

import com.amazon.ftv.screensaver.app.AccountUsage;

import shared.core.android.common.app.AccountProvider;
import app.logging.Logger2;
import shared.core.android.common.app.time.Scheduler2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an AccountUsage from the module's provideCloudSync, built from an AccountProvider, a
 * CDClient, the config and a scheduler.
 */
public final class SessionFactory3 implements Factory<AccountUsage> {
  private final ApplicationModule module;

  private final Provider<AccountProvider> contextProvider;

  private final Provider<CDClient> cloudClientProvider;

  private final Provider<Logger2> credentialsProvider;

  private final Provider<Scheduler2> schedulerProvider;

  public SessionFactory3(ApplicationModule module, Provider<AccountProvider> contextProvider,
      Provider<CDClient> cloudClientProvider,
      Provider<Logger2> credentialsProvider,
      Provider<Scheduler2> schedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cloudClientProvider = cloudClientProvider;
    this.credentialsProvider = credentialsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static SessionFactory3 create(ApplicationModule module,
      Provider<AccountProvider> contextProvider,
      Provider<CDClient> cloudClientProvider,
      Provider<Logger2> credentialsProvider,
      Provider<Scheduler2> schedulerProvider) {
    return new SessionFactory3(module, contextProvider, cloudClientProvider, credentialsProvider, schedulerProvider);
  }

  /**
   * Resolves all four providers on each call, left to right in argument order, before the module
   * runs. Each provider must be able to deliver at that point.
   */
  public static AccountUsage provideSession(ApplicationModule instance,
      Provider<AccountProvider> contextProvider, Provider<CDClient> cloudClientProvider,
      Provider<Logger2> credentialsProvider, Provider<Scheduler2> schedulerProvider) {
    return proxySession(instance, contextProvider.get(), cloudClientProvider.get(), credentialsProvider.get(), schedulerProvider.get());
  }

  public static AccountUsage proxySession(ApplicationModule instance,
      AccountProvider context, CDClient cloudClient, Logger2 credentials,
      Scheduler2 scheduler) {
    // A null from provideCloudSync throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideCloudSync(context, cloudClient, credentials, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No instance is kept. Every call goes through the providers and the module again.
   */
  @Override
  public AccountUsage get() {
    return provideSession(module, contextProvider, cloudClientProvider, credentialsProvider, schedulerProvider);
  }
}
