/*
 * Builds two executors: one that posts each task to the Android main thread, and one that runs
 * tasks on a fixed pool of four threads.
 */
package app.account.module;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorModule {

  Executor provideMainExecutor() {
    return command -> new Handler(Looper.getMainLooper()).post(command);
  }

  Executor provideThreadPoolExecutor() {
    return Executors.newFixedThreadPool(4);
  }
}
