/*
 * Resolves the Context, ClientInfo2 and AccountInfo providers on each get and hands them to the
 * module through proxyProvideNetworkClient. That is the only place in this factory that checks the
 * result. Construction through create or the constructor only stores references, and no reporter
 * is kept between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.ads.metrics.CevicheMetricsReporter;
import app.account.AccountInfo;
import app.account.ClientInfo2;

/**
 * Supplies a CevicheMetricsReporter through ApplicationModule.provideNetworkClient, built from a Context,
 * a ClientInfo2 and an AccountInfo.
 */
public final class NetworkClientFactory implements Factory<CevicheMetricsReporter> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * deviceProvider supplies the ClientInfo2 argument and settingsProvider the AccountInfo argument
   * to provideNetworkClient.
   */
  private final Provider<ClientInfo2> deviceProvider;

  private final Provider<AccountInfo> settingsProvider;

  public NetworkClientFactory(ApplicationModule module, Provider<Context> contextProvider,
      Provider<ClientInfo2> deviceProvider, Provider<AccountInfo> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceProvider = deviceProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CevicheMetricsReporter get() {
    return provideService(module, contextProvider, deviceProvider, settingsProvider);
  }

  public static NetworkClientFactory create(ApplicationModule module, Provider<Context> contextProvider,
      Provider<ClientInfo2> deviceProvider, Provider<AccountInfo> settingsProvider) {
    return new NetworkClientFactory(module, contextProvider, deviceProvider, settingsProvider);
  }

  public static CevicheMetricsReporter provideService(ApplicationModule module, Provider<Context> contextProvider, Provider<ClientInfo2> deviceProvider, Provider<AccountInfo> settingsProvider) {
    // The providers are invoked left to right: context, then device, then settings. A failure in
    // an earlier one skips the later ones.
    return proxyProvideNetworkClient(module, contextProvider.get(), deviceProvider.get(), settingsProvider.get());
  }

  public static CevicheMetricsReporter proxyProvideNetworkClient(ApplicationModule instance, Context context, ClientInfo2 device, AccountInfo settings) {
    // If provideNetworkClient returns null, checkNotNull fails at once with a NullPointerException
    // carrying this message instead of handing null to the consumer. A non-null reporter is
    // returned unchanged.
    return Preconditions.checkNotNull(instance.provideNetworkClient(context, device, settings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
