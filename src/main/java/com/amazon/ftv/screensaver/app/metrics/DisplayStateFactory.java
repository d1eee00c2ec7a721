/*
 * Dagger factory that asks ApplicationModule.provideDisplayState for the DisplayState on every
 * get() and rejects a null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.photos.DisplayState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DisplayStateFactory implements Factory<DisplayState> {
  private final ApplicationModule module;

  private DisplayStateFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DisplayState get() {
    return provideSettings(module);
  }

  public static DisplayState provideSettings(ApplicationModule instance) {
    DisplayState provided = instance.provideDisplayState();
    // Dagger's Preconditions.checkNotNull throws NullPointerException with this message when the
    // module returns null, rather than handing null on.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
