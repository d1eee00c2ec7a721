/*
 * Supplies the CollectionIds returned by ApplicationModule.provideStatusTracker. get(), provide()
 * and provideChecked() all end in the same module call and the same null check.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.time.CollectionIds;

public final class StatusTrackerFactory implements Factory<CollectionIds> {
  private final ApplicationModule module;

  public StatusTrackerFactory(ApplicationModule module) {

    this.module = module;
  }

  @Override
	public CollectionIds get() {
    return provideChecked(module);
  }

  public static StatusTrackerFactory create(ApplicationModule module) {

    return new StatusTrackerFactory(module);
  }

  public static CollectionIds provide(ApplicationModule module) {
    return provideChecked(module);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null, so
   * callers never receive null.
   */
  public static CollectionIds provideChecked(ApplicationModule module) {

    return Preconditions.checkNotNull(module.provideStatusTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
