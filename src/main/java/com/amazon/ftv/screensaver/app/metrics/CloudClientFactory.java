/*
 * Plugs the module's client creation into a Dagger Factory: get() resolves the config and settings
 * providers, passes their values to the module, and rejects a null client. Nothing is cached here,
 * so every get() call resolves both providers and asks the module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.ClientConfig;

import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudClientFactory implements Factory<CDClient> {

  private final MetricsModule clientModule;

  private final Provider<ClientConfig> configProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  public CloudClientFactory(MetricsModule clientModule,
      Provider<ClientConfig> configProvider,
      Provider<SettingsPreferences> settingsProvider) {
    this.clientModule = clientModule;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }

  public static CloudClientFactory create(MetricsModule clientModule,
      Provider<ClientConfig> configProvider,
      Provider<SettingsPreferences> settingsProvider) {
    return new CloudClientFactory(clientModule, configProvider, settingsProvider);
  }

  public static CDClient provideInstance(MetricsModule clientModule,
      Provider<ClientConfig> configProvider,
      Provider<SettingsPreferences> settingsProvider) {
    // Both providers are resolved here, config first and then settings, so this static path works
    // without a factory instance.
    return provideClient(clientModule, configProvider.get(), settingsProvider.get());
  }

  public static CDClient provideClient(MetricsModule clientModule,
      ClientConfig config, SettingsPreferences settings) {
    CDClient client = clientModule.createClient(config, settings);
    // If the module returned null, this throws NullPointerException with this message, so callers
    // never receive a null client.
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }

  @Override
  public CDClient get() {
    return provideInstance(clientModule, configProvider, settingsProvider);
  }
}
