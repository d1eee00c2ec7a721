/*
 * Static helper that asks ApplicationModule for an AlexaMobileAppHelper, passing a cloud drive
 * client, device info, environment and logger through unchanged.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.CDClient;

import app.account.DeviceInfo;
import app.logging.Logger2;
import app.time.DeviceEnvironment;

import com.amazon.ftv.screensaver.app.collections.AlexaMobileAppHelper;

import dagger.internal.Preconditions;

public final class DeviceFactory {
    /**
     * Builds an AlexaMobileAppHelper through ApplicationModule.provideCloudSession from the given values.
     * A null result throws NullPointerException with this message.
     */
    public static AlexaMobileAppHelper provide(ApplicationModule appModuleInstance, CDClient cdClientInstance, DeviceInfo deviceInfoInstance, DeviceEnvironment deviceEnvironmentInstance, Logger2 logger2Instance) {
        // The arguments are handed over as they are and are not null-checked here; only the helper
        // the module returns is checked.
        return Preconditions.checkNotNull(appModuleInstance.provideCloudSession(cdClientInstance, deviceInfoInstance, deviceEnvironmentInstance, logger2Instance), "Cannot return null from a non-@Nullable @Provides method");
    }
}
