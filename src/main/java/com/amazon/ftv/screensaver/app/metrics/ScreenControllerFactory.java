/*
 * Obtains the experiment manager from the application module's device-sync-task provider method,
 * supplying the Raltetra manager, remote config manager, settings preferences and logger, and
 * turns a null result into an exception.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.experiment.RaltetraExperimentManager;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.device.core.raltetra.RaltetraManager;
import app.logging.Logger2;

import dagger.internal.Preconditions;

/**
 * @see ApplicationModule#provideDeviceSyncTask(RaltetraManager, RemoteConfigManager2, SettingsPreferences, Logger2)
 */
public final class ScreenControllerFactory {
  /**
   * The parameters pass through unchanged and in the same order, with the remote config manager
   * going in as the second argument of provideDeviceSyncTask.
   */
  public static RaltetraExperimentManager provideScreenController(ApplicationModule instance, RaltetraManager raltetraManager, RemoteConfigManager2 flingerConfigManager2, SettingsPreferences sharedSettingsPure, Logger2 logger) {
    // A non-null value comes back as the exact reference the module returned.
    return Preconditions.checkNotNull(instance.provideDeviceSyncTask(raltetraManager, flingerConfigManager2, sharedSettingsPure, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
