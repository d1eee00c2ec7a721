/*
 * Builds executors: one posts tasks to the main looper, the other is a thread pool using the
 * injected ThreadFactory.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ExecutorModule {
    private final ThreadFactory threadFactory;

    public ExecutorModule(ThreadFactory dataProvider) {
        this.threadFactory = dataProvider;
    }

    Executor mainThreadExecutor() {
        // Creates a new Handler for each task, and post's boolean result is dropped, so a task the
        // looper refuses is not reported.
        return r -> {new Handler(Looper.getMainLooper()).post(r);};
    }

    Executor backgroundExecutor() {
        return Executors.newFixedThreadPool(4, threadFactory);
    }
}
