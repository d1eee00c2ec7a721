/*
 * Static helper that builds the active-provider reporter from ApplicationModule, passing the Alexa
 * settings helper and the profile type source through unchanged.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.events.ActiveProviderIdReporter;
import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

import dagger.internal.Preconditions;

public final class ViewFactory {
    
    /**
     * Builds an ActiveProviderIdReporter through ApplicationModule.provideAlexaCollectionsReporter. A null result
     * throws NullPointerException instead of being returned.
     */
    public static ActiveProviderIdReporter provide(ApplicationModule moduleInstance, AlexaSettingsUtil settingsUtilInstance, ProfileTypeSource networkMonitorInstance) {
        // The second argument is named networkMonitorInstance but is a ProfileTypeSource. It goes
        // to the module as given, without a null check of its own.
        return Preconditions.checkNotNull(moduleInstance.provideAlexaCollectionsReporter(settingsUtilInstance, networkMonitorInstance), "Cannot return null from a non-@Nullable @Provides method");
    }
}
