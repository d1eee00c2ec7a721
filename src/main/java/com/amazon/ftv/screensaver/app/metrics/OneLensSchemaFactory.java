/*
 * Builds a MinervaMetricsWriter through SaverComponent.createOneLensSchema for use as a Dagger
 * Factory. It holds the component and five providers: an Object-typed value, an AppVersionConfig,
 * an ArcusDimensionValidator, a Logger2 and a Boolean flag. get sends them to
 * provideFromProviders, which resolves each one and unboxes the flag before provideControllerA
 * makes the component call. The static constructor here is named createFactory, and no writer is
 * cached between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class OneLensSchemaFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  /**
   * Its value becomes the first argument to createOneLensSchema. This class never checks its
   * concrete type.
   */
  private final Provider<Object> objectProvider;

  private final Provider<AppVersionConfig> listenerProvider;

  private final Provider<ArcusDimensionValidator> callbackProvider;

  private final Provider<Logger2> contextProvider;

  /**
   * The flag is unboxed before the component call, so it must not supply null.
   */
  private final Provider<Boolean> flagProvider;

  public OneLensSchemaFactory(SaverComponent module, Provider<Object> objectProvider, Provider<AppVersionConfig> listenerProvider, Provider<ArcusDimensionValidator> callbackProvider, Provider<Logger2> contextProvider, Provider<Boolean> flagProvider) {
    this.module = module;
    this.objectProvider = objectProvider;
    this.listenerProvider = listenerProvider;
    this.callbackProvider = callbackProvider;
    this.contextProvider = contextProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public MinervaMetricsWriter get() {
    return provideFromProviders(module, objectProvider, listenerProvider, callbackProvider, contextProvider, flagProvider);
  }

  /**
   * Static counterpart to the constructor. Wiring code must call it by the name createFactory.
   */
  public static OneLensSchemaFactory createFactory(SaverComponent module, Provider<Object> objectProvider, Provider<AppVersionConfig> listenerProvider, Provider<ArcusDimensionValidator> callbackProvider, Provider<Logger2> contextProvider, Provider<Boolean> flagProvider) {
    return new OneLensSchemaFactory(module, objectProvider, listenerProvider, callbackProvider, contextProvider, flagProvider);
  }

  public static MinervaMetricsWriter provideFromProviders(SaverComponent module, Provider<Object> objectProvider, Provider<AppVersionConfig> listenerProvider, Provider<ArcusDimensionValidator> callbackProvider, Provider<Logger2> contextProvider, Provider<Boolean> flagProvider) {
    // Providers are read in parameter order, object first and flag last. booleanValue throws
    // NullPointerException on a null Boolean, which stops the call before createOneLensSchema
    // runs.
    MinervaMetricsWriter minervaMetricsWriter = provideControllerA(module, objectProvider.get(), listenerProvider.get(), callbackProvider.get(), contextProvider.get(), flagProvider.get().booleanValue());


    return minervaMetricsWriter;
  }

  public static MinervaMetricsWriter provideControllerA(SaverComponent module, Object context, AppVersionConfig listener, ArcusDimensionValidator callback, Logger2 contextProvider, boolean flagProvider) {
    // Here contextProvider is the resolved Logger2 and flagProvider the unboxed boolean. Both are
    // passed to the component in those positions, and its result is returned without a null check.
    MinervaMetricsWriter minervaMetricsWriter = module.createOneLensSchema(context, listener, callback, contextProvider, flagProvider);

    return minervaMetricsWriter;
  }
}
