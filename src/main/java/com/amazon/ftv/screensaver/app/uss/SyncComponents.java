/*
 * Declares a class whose one constructor takes the settings preferences, both reporters, the
 * settings metrics, a logger and a device environment. The constructor body is empty and the class
 * declares no fields, so an instance holds none of these arguments.
 */
package com.amazon.ftv.screensaver.app.uss;

import com.amazon.ftv.screensaver.app.events.ActiveProviderIdReporter;
import com.amazon.ftv.screensaver.app.events.ProviderCollectionsReporter;
import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.logging.Logger2;
import app.time.DeviceEnvironment;

public class SyncComponents {
    public SyncComponents(SettingsPreferences settingsPreferences,
                          ActiveProviderIdReporter activeProviderIdReporter,
                          ProviderCollectionsReporter providerCollectionsReporter,
                          SettingsMetrics settingsMetrics,
                          Logger2 logger,
                          DeviceEnvironment deviceEnvironment) {}
}
