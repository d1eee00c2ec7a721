/*
 * Builds a ScreensaverContext from seven collaborators: account, client and device info, two
 * metric recorders, a collections bundle and a thermal notification receiver. get() passes the
 * stored providers to provideInstance, which resolves every one left to right in parameter order
 * and forwards the values to provideFromModule. That method calls
 * ApplicationModule.provideScreensaverEngine and throws a NullPointerException if the module
 * returns null. No result is kept, so each get() asks every provider again and yields whatever the
 * module builds on that call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.AccountInfo;
import app.account.ClientInfo2;
import app.account.CollectionsBundle;
import app.account.DeviceInfo;
import app.account.ScreensaverContext;
import app.metrics2.MetricRecorder;
import app.metrics2.ClientMetricsRecorder;

import com.amazon.ftv.screensaver.app.receivers.ThermalNotificationBroadcastReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreensaverEngineFactory implements Factory<ScreensaverContext> {
    private final ApplicationModule module;
    private final Provider<AccountInfo> appProvider;
    private final Provider<ClientInfo2> sessionProvider;
    private final Provider<DeviceInfo> serviceProvider;
    private final Provider<ClientMetricsRecorder> repositoryProvider;
    private final Provider<MetricRecorder> stateProvider;
    private final Provider<CollectionsBundle> taskProvider;
    private final Provider<ThermalNotificationBroadcastReceiver> receiverProvider;

    public ScreensaverEngineFactory(ApplicationModule appModule, Provider<AccountInfo> provider, Provider<ClientInfo2> provider2, Provider<DeviceInfo> provider3,
                                          Provider<ClientMetricsRecorder> provider4, Provider<MetricRecorder> provider5, Provider<CollectionsBundle> provider6,
                                          Provider<ThermalNotificationBroadcastReceiver> provider7) {
        this.module = appModule;
        this.appProvider = provider;
        this.sessionProvider = provider2;
        this.serviceProvider = provider3;
        this.repositoryProvider = provider4;
        this.stateProvider = provider5;
        this.taskProvider = provider6;
        this.receiverProvider = provider7;
    }

    public static ScreensaverEngineFactory create(ApplicationModule appModule, Provider<AccountInfo> provider, Provider<ClientInfo2> provider2, Provider<DeviceInfo> provider3,
                                                        Provider<ClientMetricsRecorder> provider4, Provider<MetricRecorder> provider5, Provider<CollectionsBundle> provider6,
                                                        Provider<ThermalNotificationBroadcastReceiver> provider7) {
        return new ScreensaverEngineFactory(appModule, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static ScreensaverContext provideInstance(ApplicationModule appModule, Provider<AccountInfo> provider, Provider<ClientInfo2> provider2,
                                                     Provider<DeviceInfo> provider3, Provider<ClientMetricsRecorder> provider4, Provider<MetricRecorder> provider5,
                                                     Provider<CollectionsBundle> provider6, Provider<ThermalNotificationBroadcastReceiver> provider7) {
        // Each provider is resolved once per call. If a provider's get() throws, the later
        // providers are not resolved and the module is not called.
        return provideFromModule(appModule, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get());
    }

    public static ScreensaverContext provideFromModule(ApplicationModule appModule, AccountInfo accountInfo, ClientInfo2 clientInfo2, DeviceInfo deviceInfo, ClientMetricsRecorder platformMetricsRecorder,
                                                       MetricRecorder metricRecorder, CollectionsBundle collectionsBundle, ThermalNotificationBroadcastReceiver receiver) {
        // The module receives the values in the same order as provideFromModule's parameters.
        // ClientMetricsRecorder and MetricRecorder are distinct types, so the compiler rejects a
        // swap between those two slots.
        ScreensaverContext screensaverEngine = appModule.provideScreensaverEngine(accountInfo, clientInfo2, deviceInfo, platformMetricsRecorder, metricRecorder, collectionsBundle, receiver);
        // The return value of checkNotNull is discarded here. The call only serves to throw, with
        // this message, when the module returned null; otherwise the local is returned on the next
        // line.
        Preconditions.checkNotNull(screensaverEngine, "Cannot return null from a non-@Nullable @Provides method");
        return screensaverEngine;
    }

    @Override
    public ScreensaverContext get() {
        // Delegates to the static path, so instance callers and static callers build the context
        // through the same steps.
        return provideInstance(module, appProvider, sessionProvider, serviceProvider, repositoryProvider, stateProvider, taskProvider, receiverProvider);
    }
}
