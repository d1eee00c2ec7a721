/*
 * Supplies DeviceInfo by resolving five providers and passing them to AppModule.provideDeviceInfo,
 * which also fetches the DeviceDataStore for the context. get() and the static provideInstance
 * share one path, while proxyProvideDeviceInfo takes resolved values instead. Resolving
 * accountInfoProvider can itself build AccountInfo with its own manager and attribute store, so a
 * first call can reach far into the account graph.
 */
package app.account.module;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import app.account.AccountInfo;
import app.account.DeviceInfo;
import app.logging.Logger2;
import app.metrics2.ClientMetricsRecorder;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds DeviceInfo from context, account info, attribute store, logger and ClientMetricsRecorder,
 * each fetched from its provider when get() runs. The component caches the result, so this runs
 * once.
 */
public final class DeviceInfoFactory implements Factory<DeviceInfo> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  /**
   * Cached in the component, so DeviceInfo and every other AccountInfo user see the same object.
   */
  private final Provider<AccountInfo> accountInfoProvider;

  /**
   * Uncached in the component, so this lookup is separate from the one AccountInfo received.
   */
  private final Provider<CustomerAttributeStore> attributeStoreProvider;

  /**
   * Each get() on this provider yields a new PrefixedLogger, so DeviceInfo holds a logger of its
   * own.
   */
  private final Provider<Logger2> loggerProvider;

  /**
   * ClientFactory supplies the app context's recorder, the same one that heads each metrics chain.
   */
  private final Provider<ClientMetricsRecorder> clientProvider;

  public DeviceInfoFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AccountInfo> accountInfoProvider,
      Provider<CustomerAttributeStore> attributeStoreProvider,
      Provider<Logger2> loggerProvider,
      Provider<ClientMetricsRecorder> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountInfoProvider = accountInfoProvider;
    this.attributeStoreProvider = attributeStoreProvider;
    this.loggerProvider = loggerProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public DeviceInfo get() {
    return provideInstance(
        module,
        contextProvider,
        accountInfoProvider,
        attributeStoreProvider,
        loggerProvider,
        clientProvider);
  }

  public static DeviceInfo provideInstance(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AccountInfo> accountInfoProvider,
      Provider<CustomerAttributeStore> attributeStoreProvider,
      Provider<Logger2> loggerProvider,
      Provider<ClientMetricsRecorder> clientProvider) {
    // Arguments are resolved left to right: context, account info, attribute store, logger, then
    // recorder. A NullPointerException from any inner factory surfaces here before the module is
    // called.
    DeviceInfo proxyResult =
        module.provideDeviceInfo(
            contextProvider.get(),
            accountInfoProvider.get(),
            attributeStoreProvider.get(),
            loggerProvider.get(),
            clientProvider.get());
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }

  public static DeviceInfoFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AccountInfo> accountInfoProvider,
      Provider<CustomerAttributeStore> attributeStoreProvider,
      Provider<Logger2> loggerProvider,
      Provider<ClientMetricsRecorder> clientProvider) {
    return new DeviceInfoFactory(
        module,
        contextProvider,
        accountInfoProvider,
        attributeStoreProvider,
        loggerProvider,
        clientProvider);
  }

  /**
   * For callers that already hold the five values; it uses the same null check and no providers.
   */
  public static DeviceInfo proxyProvideDeviceInfo(
      AppModule instance,
      Context context,
      AccountInfo accountInfo,
      CustomerAttributeStore attributeStore,
      Logger2 logger,
      ClientMetricsRecorder client) {
    DeviceInfo proxyResult =
        instance.provideDeviceInfo(context, accountInfo, attributeStore, logger, client);
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
