/*
 * Hands out the module's background executor as a Factory. get() delegates through provideInstance
 * and provideExecutor, and a null executor makes the call throw NullPointerException.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ExecutorFactory2 implements Factory<Executor> {

  private final ExecutorModule module;

  public ExecutorFactory2(ExecutorModule module) {
    this.module = module;
  }

  public static ExecutorFactory2 create(ExecutorModule module) {
    return new ExecutorFactory2(module);
  }

  public static Executor provideInstance(ExecutorModule module) {
    return provideExecutor(module);
  }

  public static Executor provideExecutor(ExecutorModule instance) {
    // Whether repeated calls return the same executor is up to the module.
    Executor executor = instance.backgroundExecutor();
    Preconditions.checkNotNull(executor, "Cannot return null from a non-@Nullable @Provides method");
    return executor;
  }

  @Override
  public Executor get() {
    return provideInstance(module);
  }
}
