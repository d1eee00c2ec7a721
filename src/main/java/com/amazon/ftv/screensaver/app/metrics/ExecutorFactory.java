/*
 * Wraps ExecutorModule.backgroundExecutor in Dagger's Factory interface. get and both static
 * methods all end in the same null-checked module call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements Factory<Executor> {
    private final ExecutorModule module;

    public ExecutorFactory(ExecutorModule module) {
        this.module = module;
    }

    public static ExecutorFactory create(ExecutorModule module) {
        return new ExecutorFactory(module);
    }

    public static Executor provideFromModule(ExecutorModule module) {
        return provide(module);
    }

    public static Executor provide(ExecutorModule moduleInstance) {
        // backgroundExecutor makes a new fixed pool on each call, so every get here returns a
        // separate four-thread pool rather than a shared one.
        return Preconditions.checkNotNull(moduleInstance.backgroundExecutor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Executor get() {
        return provideFromModule(module);
    }
}
