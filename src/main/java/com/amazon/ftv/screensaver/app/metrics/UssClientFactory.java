/*
 * Builds SyncComponents through ApplicationModule.provideUssClient, which takes settings
 * preferences, two provider reporters, SettingsMetrics, the device environment and a logger, and
 * requires a non-null result. The factory holds no fields and no providers.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.events.ActiveProviderIdReporter;
import com.amazon.ftv.screensaver.app.events.ProviderCollectionsReporter;
import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.uss.SyncComponents;

import app.logging.Logger2;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UssClientFactory implements Factory<SyncComponents> {
  @Override
  public SyncComponents get() {
    return provideNonNull(null, null, null, null, null, null, null);
  }

  /**
   * All six collaborators are passed straight through to the module in the order they were
   * received.
   */
  public static SyncComponents provideNonNull(ApplicationModule instance, SettingsPreferences preferences, ActiveProviderIdReporter activeProviderIdReporter, ProviderCollectionsReporter providerCollectionsReporter, SettingsMetrics preferenceStorage, DeviceEnvironment deviceEnvironment, Logger2 loggerFactory) {
    SyncComponents syncComponents = instance.provideUssClient(preferences, activeProviderIdReporter, providerCollectionsReporter, preferenceStorage, deviceEnvironment, loggerFactory);
    // A null result throws NullPointerException with this message instead of being returned.
    Preconditions.checkNotNull(syncComponents, "Cannot return null from a non-@Nullable @Provides method");
    return syncComponents;
  }
}
