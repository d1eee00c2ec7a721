/*
 * Creates the screensaver settings view through the application module's settings-screen provider
 * method, from a metric recorder, collection names, a timeout helper and the settings preferences,
 * and never lets a null view reach its caller.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.collections.ScreensaverTimeoutHelper;
import com.amazon.ftv.screensaver.app.settings.ScreensaverView;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.collection.CollectionNames;
import app.metrics2.MetricRecorder;

import dagger.internal.Preconditions;

/**
 * @see ApplicationModule#provideSettingsScreen(MetricRecorder, CollectionNames, ScreensaverTimeoutHelper, SettingsPreferences)
 */
public final class SettingsModelFactory {
  /**
   * The four dependencies are taken as given and none of them is checked here. Only the view the
   * module returns is tested for null.
   */
  public static ScreensaverView provideSettingsModel(ApplicationModule instance, MetricRecorder metricsRecorder, CollectionNames collectionNames, ScreensaverTimeoutHelper screensaverTimeoutHelper, SettingsPreferences sharedSettingsPure) {
    // This throws NullPointerException with the message shown if provideSettingsScreen returns
    // null.
    return Preconditions.checkNotNull(instance.provideSettingsScreen(metricsRecorder, collectionNames, screensaverTimeoutHelper, sharedSettingsPure), "Cannot return null from a non-@Nullable @Provides method");
  }
}
