/*
 * Supplies the app logger from AppModule.provideLoggerImpl, which builds a new PrefixedLogger with
 * the prefix UserPhotos each time; the factory adds only a null check.
 */
package app.account.module;

import app.logging.Logger2;
import dagger.internal.Factory;

public final class LoggerFactory implements Factory<Logger2> {
  private final AppModule module;

  public LoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Logger2 get() {
    return provideInstance(module);
  }

  public static Logger2 provideInstance(AppModule module) {
    Logger2 proxyResult = module.provideLoggerImpl();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }

  public static LoggerFactory create(AppModule module) {
    return new LoggerFactory(module);
  }

  /**
   * Static path the component uses wherever it needs a logger directly, so each such use gets a
   * distinct instance.
   */
  public static Logger2 proxyProvideLoggerImpl(AppModule instance) {
    Logger2 proxyResult = instance.provideLoggerImpl();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
