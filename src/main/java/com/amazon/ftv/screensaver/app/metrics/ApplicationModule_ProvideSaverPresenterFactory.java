/*
 * Builds a ScreensaverTimeoutHelper by resolving a Context and a Logger2 and handing both to
 * ApplicationModule.provideSaverPresenter. Control runs from get() to provide, which resolves the
 * providers, and then to provideChecked, which calls the module and checks the result. No result
 * is stored, so two get() calls yield two helpers unless the module returns a shared one.
 */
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
public final class ApplicationModule_ProvideSaverPresenterFactory implements Factory<ScreensaverTimeoutHelper> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Logger2> configProvider;

  /**
   * Only stores the module and the two providers. Neither provider is called until get() runs.
   */
  public ApplicationModule_ProvideSaverPresenterFactory(ApplicationModule module, Provider<Context> contextProvider,
      Provider<Logger2> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ScreensaverTimeoutHelper get() {
    return provide(module, contextProvider, configProvider);
  }

  public static ApplicationModule_ProvideSaverPresenterFactory create(ApplicationModule module, Provider<Context> contextProvider,
      Provider<Logger2> configProvider) {
    return new ApplicationModule_ProvideSaverPresenterFactory(module, contextProvider, configProvider);
  }

  public static ScreensaverTimeoutHelper provide(ApplicationModule module,
      Provider<Context> contextProvider, Provider<Logger2> configProvider) {
    // contextProvider is resolved before configProvider. If it throws, the logger is never
    // requested and the module is not called.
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
