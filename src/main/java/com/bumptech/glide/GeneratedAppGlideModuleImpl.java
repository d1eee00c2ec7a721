package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.glide.UserPhotoGlideModule;

import com.amazon.ftv.screensaver.app.GlideRequests;
import com.amazon.ftv.screensaver.app.ScreensaverGlideModule;
import com.amazon.ftv.screensaver.provider.stockphoto.glide.StockPhotoGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * Written by hand in place of the class Glide's annotation processor would generate: Glide looks it
 * up by this name and through it finds the app's options module and the two loader modules.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final ScreensaverGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new ScreensaverGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    new StockPhotoGlideModule().registerComponents(context, glide, registry);
    new UserPhotoGlideModule().registerComponents(context, glide, registry);
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return GlideRequests::new;
  }
}
