package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.ManifestAttemptStore;

/**
 * Supplies the ManifestAttemptStore. The context provider is resolved on each get(), never at
 * construction, and a new store is built every time.
 */
public final class PhotoProviderFactory implements g.b.b<ManifestAttemptStore> {
  private final PhotoProviderModule module;

  private final i.a.a<Context> contextProvider;

  public PhotoProviderFactory(PhotoProviderModule module,
      i.a.a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ManifestAttemptStore get() {
    return provideFromProvider(module, contextProvider);
  }

  public static PhotoProviderFactory create(PhotoProviderModule module,
      i.a.a<Context> contextProvider) {
    return new PhotoProviderFactory(module, contextProvider);
  }

  public static ManifestAttemptStore provideFromProvider(PhotoProviderModule module,
      i.a.a<Context> contextProvider) {
    return providePhotoProvider(module, contextProvider.get());
  }

  /**
   * Static form for a ready Context; createPhotoProvider must not return null, per the message
   * below.
   */
  public static ManifestAttemptStore providePhotoProvider(PhotoProviderModule instance,
      Context context) {
    ManifestAttemptStore store = instance.createPhotoProvider(context);
    g.b.c_2.a(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
