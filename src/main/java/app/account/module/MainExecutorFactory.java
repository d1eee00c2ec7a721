/*
 * Gives Dagger the main-thread Executor from an ExecutorModule; get() forwards through
 * proxyProvideMainExecutor to provideMainExecutor, which asks the module and throws
 * NullPointerException if it returns null.
 */
package app.account.module;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainExecutorFactory implements Factory<Executor> {
  private final ExecutorModule module;

  public MainExecutorFactory(ExecutorModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return proxyProvideMainExecutor(module);
  }

  public static MainExecutorFactory create(ExecutorModule module) {
    return new MainExecutorFactory(module);
  }

  public static Executor proxyProvideMainExecutor(ExecutorModule instance) {
    return provideMainExecutor(instance);
  }

  /**
   * The module is asked again on each call, so each get() yields a fresh Executor object rather
   * than a cached one.
   */
  public static Executor provideMainExecutor(ExecutorModule instance) {
    Executor executor = instance.provideMainExecutor();
    Preconditions.checkNotNull(executor, "Cannot return null from a non-@Nullable @Provides method");
    return executor;
  }
}
