/*
 * Runs the app's start-up and shut-down steps against injected collaborators. initialize calls
 * remote config, dimension validation, endpoint refresh, the raltetra client, the sampling-rate
 * controller, thermal receiver registration and account setup, in that fixed order; shutdown stops
 * the Minerva client and then unregisters the thermal receiver. Every step runs synchronously on
 * the caller's thread, so an exception from one step stops the steps after it. The thermal
 * receiver is the only collaborator that may be null, and its register and unregister steps both
 * skip when it is. Those two steps use the context from ScreensaverApplication's component, while
 * the constructor's context is used only by account setup.
 */
package com.amazon.ftv.screensaver.app.collections;

import android.content.Context;
import android.content.IntentFilter;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.auth.AccountDeregistrationHandler;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.amazon.ftv.screensaver.app.receivers.ThermalNotificationBroadcastReceiver;
import com.amazon.minerva.client.api.AmazonMinerva;

import app.device.core.raltetra.RaltetraManager;
import app.logging.Logger2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InitializationHelper {
    private static final String TAG = "InitializationHelper";
    private final ArcusDimensionValidator arcusDimensionValidator;
    private final AccountDeregistrationHandler accountStateManager;
    private final ArcusSamplingRateControllerProvider arcusSamplingRateController;
    private final EndpointConfigHelper endpointsHelper;
    private final RemoteConfigManager2 remoteConfigUtil;
    private final RaltetraManager raltetraManager;
    private final Context context;
    private final ThermalNotificationBroadcastReceiver thermalReceiver;
    private final Logger2 logger;

    static {
        new Companion(null);
    }

    /**
     * Every argument except the thermal receiver is checked for null up front, so a missing
     * dependency fails at construction rather than partway through initialize.
     */
    public InitializationHelper(RemoteConfigManager2 remoteConfigurationUtil,
                                ArcusDimensionValidator arcusDimensionValidator,
                                EndpointConfigHelper endpointsHelper,
                                RaltetraManager raltetraManager,
                                ArcusSamplingRateControllerProvider arcusSamplingRateControllerProvider,
                                ThermalNotificationBroadcastReceiver thermalNotificationBroadcastReceiver,
                                Logger2 logger,
                                AccountDeregistrationHandler accountStateManager,
                                Context context) {
        Intrinsics.checkNotNullParameter(remoteConfigurationUtil, "remoteConfigurationUtil");
        Intrinsics.checkNotNullParameter(arcusDimensionValidator, "arcusDimensionValidator");
        Intrinsics.checkNotNullParameter(endpointsHelper, "endpointsHelper");
        Intrinsics.checkNotNullParameter(raltetraManager, "raltetraManager");
        Intrinsics.checkNotNullParameter(arcusSamplingRateControllerProvider, "arcusSamplingRateControllerProvider");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(accountStateManager, "accountStateManager");
        Intrinsics.checkNotNullParameter(context, "context");
        this.remoteConfigUtil = remoteConfigurationUtil;
        this.arcusDimensionValidator = arcusDimensionValidator;
        this.endpointsHelper = endpointsHelper;
        this.raltetraManager = raltetraManager;
        this.arcusSamplingRateController = arcusSamplingRateControllerProvider;
        this.thermalReceiver = thermalNotificationBroadcastReceiver;
        this.logger = logger;
        this.accountStateManager = accountStateManager;
        this.context = context;
    }

    private final void validateArcusDimensions() {
        this.arcusDimensionValidator.initialize();
    }

    private final void startArcusSamplingRateController() {
        this.arcusSamplingRateController.initialize();
    }

    private final void initEndpoints() {
        this.endpointsHelper.refreshEndpointConfiguration();
    }

    private final void startRemoteConfig() {
        this.remoteConfigUtil.initRemoteConfig();
    }

    private final void initAccountState() {
        this.accountStateManager.ensureAccountSetup(this.context);
    }

    private final void registerThermalReceiver() {
        if (thermalReceiver == null) return;

        // The receiver is registered on the application component's context, and
        // unregisterThermalReceiver looks up that same context to undo it.
        AppComponent appComponent = ScreensaverApplication.getComponent();
        Intrinsics.checkNotNullExpressionValue((Object) appComponent, "ScreensaverApplication.getComponent()");
        Context context = appComponent.getContext();
        Intrinsics.checkNotNullExpressionValue((Object) context, "ScreensaverApplication.g\u2026AppComponent().appContext");
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying the thermal event action reach the receiver.
        filter.addAction("amazon.intent.action.THERMAL_EVENT");
        context.registerReceiver(this.thermalReceiver, filter);
    }

    private final void initWeblabs() {
        this.raltetraManager.ensureClient();
    }

    private final void shutdownMinerva() {
        AppComponent appComponent = ScreensaverApplication.getComponent();
        Intrinsics.checkNotNullExpressionValue((Object) appComponent, "appComponent");
        // When the component holds no Minerva client, nothing is shut down; otherwise the returned
        // client is cast to AmazonMinerva before shutdown is called.
        if (appComponent.getMinervaClient() != null) {
            AmazonMinerva amazonMinerva = (AmazonMinerva) appComponent.getMinervaClient();
            Intrinsics.checkNotNull(amazonMinerva);
            amazonMinerva.shutdown();
        }
    }

    private final void unregisterThermalReceiver() {
        if (thermalReceiver == null) return;
        // Android throws IllegalArgumentException for a receiver that is not registered, for
        // example when shutdown runs without a prior initialize or runs twice; that case is logged
        // as a warning instead of propagating.
        try {
            AppComponent appComponent = ScreensaverApplication.getComponent();
            Intrinsics.checkNotNullExpressionValue((Object) appComponent, "ScreensaverApplication.getComponent()");
            Context context = appComponent.getContext();
            Intrinsics.checkNotNullExpressionValue((Object) context, "ScreensaverApplication.g\u2026AppComponent().appContext");
            context.unregisterReceiver(this.thermalReceiver);
            // The thermal state is reset only after a successful unregister, so a failed
            // unregister leaves it as it was.
            this.thermalReceiver.resetThermalState();
        } catch (IllegalArgumentException tr) {
            this.logger.w(TAG, "Failed to unregister thermal BroadcastReceiver", tr);
        }
    }

     /**
      * Each call runs all seven steps in this order; shutdown is its counterpart.
      */
     public final void initialize() {
        this.startRemoteConfig();
        this.validateArcusDimensions();
        this.initEndpoints();
        this.initWeblabs();
        this.startArcusSamplingRateController();
        this.registerThermalReceiver();
        this.initAccountState();
    }

    /**
     * Minerva is shut down first, and an unregister failure is caught inside
     * unregisterThermalReceiver, so neither step can stop the other from running.
     */
    public final void shutdown() {
        this.shutdownMinerva();
        this.unregisterThermalReceiver();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
