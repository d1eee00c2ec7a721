package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.collection.CollectionNames;

/**
 * Supplies CollectionNames by calling the module's provideCollectionNames; the factory, type and
 * method names do not match, so go by the call.
 */
public final class ProvideCollectionNamesFactory implements Factory<CollectionNames> {
  private final ApplicationModule module;

  public ProvideCollectionNamesFactory(ApplicationModule module) {

    this.module = module;
  }

  @Override
	public CollectionNames get() {
    return provideChecked(module);
  }

  public static ProvideCollectionNamesFactory create(ApplicationModule module) {

    return new ProvideCollectionNamesFactory(module);
  }

  public static CollectionNames provide(ApplicationModule module) {
    return provideChecked(module);
  }

  /**
   * A null from the module throws NullPointerException with the message below, so get() and
   * provide() never return null.
   */
  public static CollectionNames provideChecked(ApplicationModule module) {

    return Preconditions.checkNotNull(module.provideCollectionNames(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
