package f.a.j.a.metrics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A singleton executor class for submitting and handling metric executions
 * asynchronously.
 */
public class MetricExecutor {
    private ExecutorService executor;

    /**
     * Instance getter method.
     * @return A newly created or existing instance of this class
     */
    public static MetricExecutor getInstance() {
        return InstanceHolder.instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Creates the executor.
     */
    private MetricExecutor() {
        // No core threads, so idle threads exit after 5 s; with the unbounded queue, tasks run one
        // at a time on a single thread.
        this.executor = new ThreadPoolExecutor(0, 4, 5000L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    /**
     * The singleton instance holder.
     */
    private static class InstanceHolder {
        /**
         * Class initialization creates the executor exactly once, on the first getInstance call.
         */
        private static final MetricExecutor instance = new MetricExecutor();
    }
}
