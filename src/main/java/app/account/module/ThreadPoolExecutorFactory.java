/*
 * Gives Dagger the thread-pool Executor from an ExecutorModule; get() forwards through
 * proxyProvideThreadPoolExecutor to provideThreadPoolExecutor, which checks the module's result
 * for null.
 */
package app.account.module;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreadPoolExecutorFactory implements Factory<Executor> {
  private final ExecutorModule module;

  public ThreadPoolExecutorFactory(ExecutorModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return proxyProvideThreadPoolExecutor(module);
  }

  public static ThreadPoolExecutorFactory create(ExecutorModule module) {
    return new ThreadPoolExecutorFactory(module);
  }

  public static Executor proxyProvideThreadPoolExecutor(ExecutorModule instance) {
    return provideThreadPoolExecutor(instance);
  }

  /**
   * The module builds a new four-thread pool on each call, so every get() on this factory yields a
   * separate pool.
   */
  public static Executor provideThreadPoolExecutor(ExecutorModule instance) {
    Executor executor = instance.provideThreadPoolExecutor();
    Preconditions.checkNotNull(executor, "Cannot return null from a non-@Nullable @Provides method");
    return executor;
  }
}
