/*
 * Builds an InitializationHelper by handing nine resolved dependencies to
 * ApplicationModule.provideBackgroundTaskRunner. get() passes the module and the nine held
 * providers to provideInstance, which resolves them, and proxyProvide makes the module call and
 * rejects a null result. Only the module and the providers are stored, so every get() resolves all
 * nine providers afresh and calls the module again. newInstance is the static way to build the
 * factory itself.
 */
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
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies an InitializationHelper from ApplicationModule.provideBackgroundTaskRunner. It uses nine dependencies:
 * remote config, dimension validator, endpoint config, raltetra manager, sampling rate controller,
 * thermal receiver, logger, deregistration handler and an Android Context.
 */
public final class BackgroundTaskRunnerFactory implements Factory<InitializationHelper> {
    private final ApplicationModule module;

    private final Provider<RemoteConfigManager2> remoteConfigManagerProvider;

    private final Provider<ArcusDimensionValidator> dimensionValidatorProvider;

    private final Provider<EndpointConfigHelper> endpointConfigHelperProvider;

    private final Provider<RaltetraManager> raltetraManagerProvider;

    /**
     * Named componentProvider but supplies the ArcusSamplingRateControllerProvider. proxyProvide
     * receives its value fifth, as samplingRateController.
     */
    private final Provider<ArcusSamplingRateControllerProvider> componentProvider;

    private final Provider<ThermalNotificationBroadcastReceiver> receiverProvider;

    private final Provider<Logger2> loggerProvider;

    /**
     * Supplies the AccountDeregistrationHandler passed eighth to provideBackgroundTaskRunner. The
     * proxyProvide parameter that holds the resolved value is also named authProvider, although it
     * is not a Provider.
     */
    private final Provider<AccountDeregistrationHandler> authProvider;

    /**
     * The Android Context comes last in every parameter list here, matching
     * provideBackgroundTaskRunner's final parameter.
     */
    private final Provider<Context> contextProvider;

    /**
     * Stores the providers without calling them, so building the factory resolves nothing. Any
     * failure inside a provider shows up only on the first get().
     */
    public BackgroundTaskRunnerFactory(ApplicationModule module, Provider<RemoteConfigManager2> remoteConfigManagerProvider,
            Provider<ArcusDimensionValidator> dimensionValidatorProvider,
            Provider<EndpointConfigHelper> endpointConfigHelperProvider, Provider<RaltetraManager> raltetraManagerProvider,
            Provider<ArcusSamplingRateControllerProvider> componentProvider,
            Provider<ThermalNotificationBroadcastReceiver> receiverProvider,
            Provider<Logger2> loggerProvider, Provider<AccountDeregistrationHandler> authProvider,
            Provider<Context> contextProvider) {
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
        // The argument order here must match provideInstance's parameters. Each of the nine
        // Provider types is distinct, so a reorder among them fails to compile rather than
        // silently swapping values.
        return provideInstance(module, remoteConfigManagerProvider, dimensionValidatorProvider, endpointConfigHelperProvider, raltetraManagerProvider, componentProvider, receiverProvider, loggerProvider, authProvider, contextProvider);
    }

    /**
     * Equivalent to calling the constructor: it takes the same ten arguments in the same order and
     * adds no checks.
     */
    public static BackgroundTaskRunnerFactory newInstance(ApplicationModule module,
            Provider<RemoteConfigManager2> remoteConfigManagerProvider,
            Provider<ArcusDimensionValidator> dimensionValidatorProvider,
            Provider<EndpointConfigHelper> endpointConfigHelperProvider, Provider<RaltetraManager> raltetraManagerProvider,
            Provider<ArcusSamplingRateControllerProvider> componentProvider,
            Provider<ThermalNotificationBroadcastReceiver> receiverProvider,
            Provider<Logger2> loggerProvider, Provider<AccountDeregistrationHandler> authProvider,
            Provider<Context> contextProvider) {
        return new BackgroundTaskRunnerFactory(module, remoteConfigManagerProvider, dimensionValidatorProvider, endpointConfigHelperProvider, raltetraManagerProvider, componentProvider, receiverProvider, loggerProvider, authProvider, contextProvider);
    }

    public static InitializationHelper provideInstance(ApplicationModule module,
            Provider<RemoteConfigManager2> remoteConfigManagerProvider,
            Provider<ArcusDimensionValidator> dimensionValidatorProvider,
            Provider<EndpointConfigHelper> endpointConfigHelperProvider, Provider<RaltetraManager> raltetraManagerProvider,
            Provider<ArcusSamplingRateControllerProvider> componentProvider,
            Provider<ThermalNotificationBroadcastReceiver> receiverProvider,
            Provider<Logger2> loggerProvider, Provider<AccountDeregistrationHandler> authProvider,
            Provider<Context> contextProvider) {
        // Handles are resolved left to right in parameter order. If one throws, those after it are
        // not resolved and provideBackgroundTaskRunner is not called.
        return proxyProvide(module, remoteConfigManagerProvider.get(), dimensionValidatorProvider.get(), endpointConfigHelperProvider.get(), raltetraManagerProvider.get(), componentProvider.get(), receiverProvider.get(), loggerProvider.get(), authProvider.get(), contextProvider.get());
    }

    /**
     * Takes values that are already resolved, so it can be called without providers. The nine
     * values reach provideBackgroundTaskRunner in the same order they arrive here.
     */
    public static InitializationHelper proxyProvide(ApplicationModule module,
            RemoteConfigManager2 remoteConfigManager, ArcusDimensionValidator dimensionValidator,
            EndpointConfigHelper endpointConfigHelper, RaltetraManager raltetraManager,
            ArcusSamplingRateControllerProvider samplingRateController,
            ThermalNotificationBroadcastReceiver receiver, Logger2 logger,
            AccountDeregistrationHandler authProvider, Context context) {
        InitializationHelper saverSession = module.provideBackgroundTaskRunner(remoteConfigManager, dimensionValidator, endpointConfigHelper, raltetraManager, samplingRateController, receiver, logger, authProvider, context);
        // As in ProfileEventReporterFactory, the result goes through Preconditions.checkNotNull with the null-result
        // message before it is returned.
        Preconditions.checkNotNull(saverSession, "Cannot return null from a non-@Nullable @Provides method");
        // Reached only after the null check passes, so get() never returns null from this factory.
        return saverSession;
    }
}
