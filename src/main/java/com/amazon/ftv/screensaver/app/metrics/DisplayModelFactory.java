/*
 * Forwards a settings utility and a profile type source to the application module's
 * worker-controller provider method, and returns the reporter that method builds.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.events.ProviderCollectionsReporter;
import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

import dagger.internal.Preconditions;

/**
 * @see ApplicationModule#provideWorkerController(AlexaSettingsUtil, ProfileTypeSource)
 */
public final class DisplayModelFactory {
  /**
   * Static and stateless, so a caller needs only the module instance, and nothing is cached
   * between calls.
   */
  public static ProviderCollectionsReporter provideDisplayModel(ApplicationModule instance, AlexaSettingsUtil alexaSettingsUtil, ProfileTypeSource profileTypeSource) {
    // checkNotNull throws NullPointerException with this message when the module yields null;
    // otherwise it returns that same reference.
    return Preconditions.checkNotNull(instance.provideWorkerController(alexaSettingsUtil, profileTypeSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
