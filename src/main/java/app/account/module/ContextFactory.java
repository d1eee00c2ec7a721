/*
 * Exposes the application Context held by the app context through AppModule.provideContext,
 * throwing NullPointerException on null. The component wraps create(appModule) in DoubleCheck, so
 * the context is read once and then shared.
 */
package app.account.module;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  /**
   * Used by both get() and the cached provider; a null context fails here rather than inside a
   * consumer.
   */
  public static Context provideInstance(AppModule module) {
    Context proxyResult = module.provideContext();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context proxyProvideContext(AppModule instance) {
    Context proxyResult = instance.provideContext();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
