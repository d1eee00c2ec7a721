/*
 * Static helper that obtains a DeviceAccountIdHelper from
 * ApplicationModule.provideAccountStateSyncer, passing the settings, device info, CDClient and
 * Logger2 straight through.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.DeviceInfo;
import app.logging.Logger2;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.ftv.screensaver.app.collections.DeviceAccountIdHelper;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import dagger.internal.Preconditions;

public abstract class CloudDriveClientFactory {
  /**
   * The class is abstract and holds no state, so each call invokes the module method again with
   * the given arguments.
   */
  public static DeviceAccountIdHelper provideCloudDrive(ApplicationModule component,
      SettingsPreferences settings, DeviceInfo device, CDClient client, Logger2 clock) {
    // If provideAccountStateSyncer returns null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(component.provideAccountStateSyncer(settings, device, client, clock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
