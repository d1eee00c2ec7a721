/*
 * Supplies an AccountDeregistrationHandler from ApplicationModule.provideAuthController, which
 * takes seven dependencies: a Logger2, a MetricRecorder, SettingsPreferences, a DeviceEnvironment,
 * a ScreensaverContext, a CDClient and a ScreensaverTimeoutHelper. get() passes the held providers
 * to provideAuthenticator, which resolves each one, and proxyAuthenticator makes the module call
 * and rejects a null result. Nothing is cached, so each get() resolves all seven providers again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.CDClient;

import com.amazon.ftv.screensaver.app.auth.AccountDeregistrationHandler;
import com.amazon.ftv.screensaver.app.collections.ScreensaverTimeoutHelper;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthControllerFactory implements Factory<AccountDeregistrationHandler> {
  private final ApplicationModule module;

  /**
   * Typed Provider<Logger2>; its value becomes provideAuthController's first argument,
   * clientConfig.
   */
  private final Provider<Logger2> clientConfigProvider;

  private final Provider<MetricRecorder> repositoryProvider;

  private final Provider<SettingsPreferences> settingsProvider;

  private final Provider<DeviceEnvironment> schedulerProvider;

  private final Provider<ScreensaverContext> accountProvider;

  private final Provider<CDClient> cloudClientProvider;

  /**
   * Typed Provider<ScreensaverTimeoutHelper>; its value is passed last, as preferences.
   */
  private final Provider<ScreensaverTimeoutHelper> preferencesProvider;

  public AuthControllerFactory(ApplicationModule module,
      Provider<Logger2> clientConfigProvider,
      Provider<MetricRecorder> repositoryProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<DeviceEnvironment> schedulerProvider,
      Provider<ScreensaverContext> accountProvider,
      Provider<CDClient> cloudClientProvider,
      Provider<ScreensaverTimeoutHelper> preferencesProvider) {
    this.module = module;
    this.clientConfigProvider = clientConfigProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.schedulerProvider = schedulerProvider;
    this.accountProvider = accountProvider;
    this.cloudClientProvider = cloudClientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static AuthControllerFactory create(ApplicationModule module,
      Provider<Logger2> clientConfigProvider,
      Provider<MetricRecorder> repositoryProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<DeviceEnvironment> schedulerProvider,
      Provider<ScreensaverContext> accountProvider,
      Provider<CDClient> cloudClientProvider,
      Provider<ScreensaverTimeoutHelper> preferencesProvider) {
    return new AuthControllerFactory(module, clientConfigProvider, repositoryProvider, settingsProvider, schedulerProvider, accountProvider, cloudClientProvider, preferencesProvider);
  }

  public static AccountDeregistrationHandler provideAuthenticator(ApplicationModule instance, Provider<Logger2> clientConfigProvider,
      Provider<MetricRecorder> repositoryProvider,
      Provider<SettingsPreferences> settingsProvider,
      Provider<DeviceEnvironment> schedulerProvider,
      Provider<ScreensaverContext> accountProvider,
      Provider<CDClient> cloudClientProvider,
      Provider<ScreensaverTimeoutHelper> preferencesProvider) {
    // The seven get() calls run left to right in parameter order. An exception from any of them
    // stops the rest and skips provideAuthController.
    return proxyAuthenticator(instance, clientConfigProvider.get(), repositoryProvider.get(), settingsProvider.get(), schedulerProvider.get(), accountProvider.get(), cloudClientProvider.get(), preferencesProvider.get());
  }

  public static AccountDeregistrationHandler proxyAuthenticator(ApplicationModule instance,
      Logger2 clientConfig,
      MetricRecorder repository,
      SettingsPreferences settings,
      DeviceEnvironment scheduler,
      ScreensaverContext account,
      CDClient cloudClient,
      ScreensaverTimeoutHelper preferences) {
    // Each of the seven arguments has a distinct type, so reordering them here would fail to
    // compile rather than silently swap values. A null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideAuthController(clientConfig, repository, settings, scheduler, account, cloudClient, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountDeregistrationHandler get() {
    // Passes the providers rather than their values, so resolution happens inside
    // provideAuthenticator on every call.
    return provideAuthenticator(module, clientConfigProvider, repositoryProvider, settingsProvider, schedulerProvider, accountProvider, cloudClientProvider, preferencesProvider);
  }
}
