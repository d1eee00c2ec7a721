package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import app.logging.Logger2;
import app.device.core.raltetra.RaltetraManager;
import com.amazon.ftv.screensaver.app.auth.AccountDeregistrationHandler;
import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.collections.InitializationHelper;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.amazon.ftv.screensaver.app.receivers.ThermalNotificationBroadcastReceiver;
import g.b.b;
import g.b.c_2;
import i.a.a;

/**
 * Supplies an InitializationHelper from AppModule.provideSaverSession. It uses nine dependencies:
 * remote config, dimension validator, endpoint config, raltetra manager, sampling rate controller,
 * thermal receiver, logger, deregistration handler and an Android Context.
 */
public final class ReceiverServiceFactory implements b<InitializationHelper> {
    private final AppModule module;

    private final a<RemoteConfigManager2> remoteConfigManagerProvider;

    private final a<ArcusDimensionValidator> dimensionValidatorProvider;

    private final a<EndpointConfigHelper> endpointConfigHelperProvider;

    private final a<RaltetraManager> raltetraManagerProvider;

    private final a<ArcusSamplingRateControllerProvider> componentProvider;

    private final a<ThermalNotificationBroadcastReceiver> receiverProvider;

    private final a<Logger2> loggerProvider;

    private final a<AccountDeregistrationHandler> authProvider;

    private final a<Context> contextProvider;

    /**
     * Each dependency has a distinct type. A reordering that misses one of newInstance,
     * provideInstance or proxyProvide therefore fails to compile rather than passing the wrong
     * value.
     */
    public ReceiverServiceFactory(AppModule module, a<RemoteConfigManager2> remoteConfigManagerProvider,
            a<ArcusDimensionValidator> dimensionValidatorProvider,
            a<EndpointConfigHelper> endpointConfigHelperProvider, a<RaltetraManager> raltetraManagerProvider,
            a<ArcusSamplingRateControllerProvider> componentProvider,
            a<ThermalNotificationBroadcastReceiver> receiverProvider,
            a<Logger2> loggerProvider, a<AccountDeregistrationHandler> authProvider,
            a<Context> contextProvider) {
        this.module = module;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.dimensionValidatorProvider = dimensionValidatorProvider;
        this.endpointConfigHelperProvider = endpointConfigHelperProvider;
        this.raltetraManagerProvider = raltetraManagerProvider;
        this.componentProvider = componentProvider;
        this.receiverProvider = receiverProvider;
        this.loggerProvider = loggerProvider;
        this.authProvider = authProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public InitializationHelper get() {
        // Every call resolves all nine handles and asks the module for a new result. Nothing is
        // cached in this class.
        return provideInstance(module, remoteConfigManagerProvider, dimensionValidatorProvider, endpointConfigHelperProvider, raltetraManagerProvider, componentProvider, receiverProvider, loggerProvider, authProvider, contextProvider);
    }

    public static ReceiverServiceFactory newInstance(AppModule module,
            a<RemoteConfigManager2> remoteConfigManagerProvider,
            a<ArcusDimensionValidator> dimensionValidatorProvider,
            a<EndpointConfigHelper> endpointConfigHelperProvider, a<RaltetraManager> raltetraManagerProvider,
            a<ArcusSamplingRateControllerProvider> componentProvider,
            a<ThermalNotificationBroadcastReceiver> receiverProvider,
            a<Logger2> loggerProvider, a<AccountDeregistrationHandler> authProvider,
            a<Context> contextProvider) {
        return new ReceiverServiceFactory(module, remoteConfigManagerProvider, dimensionValidatorProvider, endpointConfigHelperProvider, raltetraManagerProvider, componentProvider, receiverProvider, loggerProvider, authProvider, contextProvider);
    }

    public static InitializationHelper provideInstance(AppModule module,
            a<RemoteConfigManager2> remoteConfigManagerProvider,
            a<ArcusDimensionValidator> dimensionValidatorProvider,
            a<EndpointConfigHelper> endpointConfigHelperProvider, a<RaltetraManager> raltetraManagerProvider,
            a<ArcusSamplingRateControllerProvider> componentProvider,
            a<ThermalNotificationBroadcastReceiver> receiverProvider,
            a<Logger2> loggerProvider, a<AccountDeregistrationHandler> authProvider,
            a<Context> contextProvider) {
        // Handles are resolved left to right in parameter order. If one throws, those after it are
        // not resolved and provideSaverSession is not called.
        return proxyProvide(module, remoteConfigManagerProvider.get(), dimensionValidatorProvider.get(), endpointConfigHelperProvider.get(), raltetraManagerProvider.get(), componentProvider.get(), receiverProvider.get(), loggerProvider.get(), authProvider.get(), contextProvider.get());
    }

    public static InitializationHelper proxyProvide(AppModule module,
            RemoteConfigManager2 remoteConfigManager, ArcusDimensionValidator dimensionValidator,
            EndpointConfigHelper endpointConfigHelper, RaltetraManager raltetraManager,
            ArcusSamplingRateControllerProvider samplingRateController,
            ThermalNotificationBroadcastReceiver receiver, Logger2 logger,
            AccountDeregistrationHandler authProvider, Context context) {
        // The name authProvider here holds a resolved AccountDeregistrationHandler, not a handle.
        // It is passed straight to the module.
        InitializationHelper saverSession = module.provideSaverSession(remoteConfigManager, dimensionValidator, endpointConfigHelper, raltetraManager, samplingRateController, receiver, logger, authProvider, context);
        // As in ComponentProviderFactory2, the result goes through c_2.a with the null-result
        // message before it is returned.
        c_2.a(saverSession, "Cannot return null from a non-@Nullable @Provides method");
        return saverSession;
    }
}
