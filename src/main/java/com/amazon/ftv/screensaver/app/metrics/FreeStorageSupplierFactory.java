/*
 * Supplies the TimestampSource from ApplicationModule.provideFreeStorageSupplier. The module is
 * asked again on each get(), and a null result is rejected.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.photos.TimestampSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FreeStorageSupplierFactory implements Factory<TimestampSource> {
  private final ApplicationModule module;

  public FreeStorageSupplierFactory(ApplicationModule module) {
    this.module = module;
  }

  public static FreeStorageSupplierFactory create(ApplicationModule module) {
    return new FreeStorageSupplierFactory(module);
  }

  public static TimestampSource provideNavigator(ApplicationModule instance) {
    // Delegates so that both static entry points share one null check.
    return proxyNavigator(instance);
  }

  public static TimestampSource proxyNavigator(ApplicationModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFreeStorageSupplier(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TimestampSource get() {
    return provideNavigator(module);
  }
}
