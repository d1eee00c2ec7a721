/*
 * Builds a ClientConfig for dependency injection by taking a token provider, a user agent provider
 * and SDK metrics from their providers and passing them to the metrics module's buildClientConfig.
 * The static methods let code get a config without an instance: one resolves the providers first,
 * and the other takes ready values and rejects a null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;
import com.amazon.clouddrive.cdasdk.TokenProvider;

import com.amazon.ftv.screensaver.app.UserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientConfigFactory implements Factory<ClientConfig> {
  private final MetricsModule module;

  private final Provider<TokenProvider> tokenProvider;

  private final Provider<UserAgentProvider> appProvider;

  private final Provider<SdkMetrics> metricsProvider;

  public ClientConfigFactory(MetricsModule module, Provider<TokenProvider> tokenProvider, Provider<UserAgentProvider> appProvider, Provider<SdkMetrics> metricsProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
    this.appProvider = appProvider;
    this.metricsProvider = metricsProvider;
  }

  @Override
  public ClientConfig get() {
    // Each call resolves the three providers again and builds a new config, with no caching here.
    return provideFromProviders(module, tokenProvider, appProvider, metricsProvider);
  }

  /**
   * Does the same as calling the constructor directly.
   */
  public static ClientConfigFactory createFactory(MetricsModule module, Provider<TokenProvider> tokenProvider, Provider<UserAgentProvider> appProvider, Provider<SdkMetrics> metricsProvider) {
    return new ClientConfigFactory(module, tokenProvider, appProvider, metricsProvider);
  }

  /**
   * Proxies {@link MetricsModule#buildClientConfig(TokenProvider, UserAgentProvider, SdkMetrics)}.
   */
  public static ClientConfig provideFromProviders(MetricsModule module, Provider<TokenProvider> tokenProvider, Provider<UserAgentProvider> appProvider, Provider<SdkMetrics> metricsProvider) {
    // The providers are resolved in order: token, then user agent, then metrics.
    ClientConfig clientConfig = provideClientConfig(module, tokenProvider.get(), appProvider.get(), metricsProvider.get());


    return clientConfig;
  }

  /**
   * Proxies {@link MetricsModule#buildClientConfig(TokenProvider, UserAgentProvider, SdkMetrics)}.
   */
  public static ClientConfig provideClientConfig(MetricsModule module, TokenProvider tokenProvider, UserAgentProvider appProvider, SdkMetrics metricsProvider) {
    ClientConfig clientConfig = module.buildClientConfig(tokenProvider, appProvider, metricsProvider);
    // If buildClientConfig returns null, this throws with the given message instead of handing
    // null to injection sites.
    Preconditions.checkNotNull(clientConfig, "Cannot return null from a non-@Nullable @Provides method");
    return clientConfig;
  }
}
