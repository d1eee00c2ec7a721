package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import com.amazon.ftv.screensaver.app.collections.ScreensaverTimeoutHelper;
import app.logging.Logger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ScreensaverTimeoutHelper from ApplicationModule.provideSaverPresenter. The Context
 * and Logger2 providers are resolved on every get.
 */
public final class ContextServiceFactory0 implements Factory<ScreensaverTimeoutHelper> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Logger2> configProvider;

  public ContextServiceFactory0(ApplicationModule module, Provider<Context> contextProvider,
      Provider<Logger2> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ScreensaverTimeoutHelper get() {
    return provide(module, contextProvider, configProvider);
  }

  public static ContextServiceFactory0 create(ApplicationModule module, Provider<Context> contextProvider,
      Provider<Logger2> configProvider) {
    return new ContextServiceFactory0(module, contextProvider, configProvider);
  }

  public static ScreensaverTimeoutHelper provide(ApplicationModule module,
      Provider<Context> contextProvider, Provider<Logger2> configProvider) {
    return provideChecked(module, contextProvider.get(), configProvider.get());
  }

  /**
   * A null from the module is rejected: checkNotNull throws NullPointerException with this message
   * rather than handing null to dependents.
   */
  public static ScreensaverTimeoutHelper provideChecked(ApplicationModule module, Context context,
      Logger2 config) {
    ScreensaverTimeoutHelper helper = module.provideSaverPresenter(context, config);
    Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }
}
