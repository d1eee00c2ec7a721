/*
 * Supplies the PhotosAppStateReader returned by ApplicationModule.provideTakeoverState, with no
 * dependencies beyond the module. get() goes through providePresenter to proxyPresenter, where the
 * call and the null check happen.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TakeoverStateFactory implements Factory<PhotosAppStateReader> {
  private final ApplicationModule module;

  public TakeoverStateFactory(ApplicationModule module) {
    this.module = module;
  }

  public static TakeoverStateFactory create(ApplicationModule module) {
    return new TakeoverStateFactory(module);
  }

  public static PhotosAppStateReader providePresenter(ApplicationModule instance) {
    return proxyPresenter(instance);
  }

  public static PhotosAppStateReader proxyPresenter(ApplicationModule instance) {
    // Throws NullPointerException with this message if the module returns null, so get() never
    // returns null.
    return Preconditions.checkNotNull(instance.provideTakeoverState(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PhotosAppStateReader get() {
    return providePresenter(module);
  }
}
