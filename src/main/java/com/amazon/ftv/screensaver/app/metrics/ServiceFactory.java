package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.photos.CollectionTypeMapper;

import dagger.internal.Preconditions;

/**
 * @see ApplicationModule#provideScreenState()
 */
public final class ServiceFactory {
  /**
   * Returns ApplicationModule.provideScreenState(). A null result throws NullPointerException rather than
   * reaching callers.
   */
  public static CollectionTypeMapper provideService(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideScreenState(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
