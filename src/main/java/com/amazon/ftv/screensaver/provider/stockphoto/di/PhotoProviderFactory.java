/*
 * Supplies a ManifestAttemptStore: get() resolves a Context from its provider, hands it to
 * PhotoProviderModule.createPhotoProvider, and rejects a null result. Every call reaches the
 * module again, and the module builds a fresh SharedPreferencesManifestAttemptStore each time, so
 * sharing one instance is up to whoever scopes this factory.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.ManifestAttemptStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PhotoProviderFactory implements Factory<ManifestAttemptStore> {
  private final PhotoProviderModule module;

  private final Provider<Context> contextProvider;

  public PhotoProviderFactory(PhotoProviderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ManifestAttemptStore get() {
    return provideFromProvider(module, contextProvider);
  }

  public static PhotoProviderFactory create(PhotoProviderModule module,
      Provider<Context> contextProvider) {
    return new PhotoProviderFactory(module, contextProvider);
  }

  public static ManifestAttemptStore provideFromProvider(PhotoProviderModule module,
      Provider<Context> contextProvider) {
    return providePhotoProvider(module, contextProvider.get());
  }

  /**
   * The null check turns a null from the module into a NullPointerException here rather than later
   * at the point of use.
   */
  public static ManifestAttemptStore providePhotoProvider(PhotoProviderModule instance,
      Context context) {
    ManifestAttemptStore store = instance.createPhotoProvider(context);
    Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
