/*
 * get() goes through provideInstance to proxyProvide, which calls the module and rejects a null
 * result. Callers of the factory therefore either receive a non-null AppVersionConfig or get a
 * NullPointerException.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AppVersionConfig from ApplicationModule.provideResourceLoader. It takes no providers, so get()
 * depends only on the module.
 */
public final class ResourceLoaderFactory implements Factory<AppVersionConfig> {
  private final ApplicationModule module;

  public ResourceLoaderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppVersionConfig get() {
    return provideInstance(module);
  }

  public static AppVersionConfig provideInstance(ApplicationModule module) {
    return proxyProvide(module);
  }

  public static ResourceLoaderFactory create(ApplicationModule module) {
    return new ResourceLoaderFactory(module);
  }

  public static AppVersionConfig proxyProvide(ApplicationModule instance) {
    AppVersionConfig provided = instance.provideResourceLoader();
    // Dagger's Preconditions.checkNotNull throws NullPointerException with this message when the
    // module returns null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
