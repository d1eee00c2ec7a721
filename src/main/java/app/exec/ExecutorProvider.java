/*
 * Hands out executors by kind. Each kind uses its own pool when that pool is set. Otherwise it
 * falls back to AsyncTask's shared thread pool while allowDefault is true, or throws. A caller may
 * ask for an override executor, which is returned only when an override set exists and the pool is
 * set.
 */
package app.exec;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorProvider {

    /**
     * Alternative executors, one per kind, returned in place of the pools when a caller asks for
     * them.
     */
    private static class ExecutorOverrides {
        private ExecutorService shortLived;
        private ExecutorService longLived;
    }

    private static final ExecutorService defaultExecutor;

    static {
        // Process-wide pool used as the fallback when a kind's own pool is unset.
        defaultExecutor = (ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR;
    }

    private static ThreadPoolExecutor shortLivedPool;
    private static ThreadPoolExecutor longLivedPool;

    private static ExecutorOverrides overrides;

    /**
     * When false, asking for a kind whose pool is unset throws IllegalStateException.
     */
    private static boolean allowDefault = true;

    public static ExecutorService getExecutor(ExecutorType executorType) {
        return getExecutor(executorType, false);
    }

    /**
     * Example: SHORT_LIVED with no short-lived pool and allowDefault true returns the default pool
     * even when override is true, because overrides are considered only once the pool exists.
     */
    public static ExecutorService getExecutor(ExecutorType executorType, boolean override) {
        boolean useOverride = override && overrides != null;

        ExecutorService baseExecutor = null;
        switch(executorType) {
            case LONG_LIVED:
                baseExecutor = longLivedPool;
                if (baseExecutor != null)
                    return useOverride ? overrides.longLived : baseExecutor;
                else if (allowDefault)
                    return defaultExecutor;
                else
                    throw new IllegalStateException("Caller asked for long lived executor but did not initialize it");
            case SHORT_LIVED:
                baseExecutor = shortLivedPool;
                if (baseExecutor != null)
                    return useOverride ? overrides.shortLived : baseExecutor;
                else if (allowDefault)
                    return defaultExecutor;
                else
                    throw new IllegalStateException("Caller asked for short lived executor but did not initialize it");
            // Reached by neither current enum constant.
            default:
                return null;
        }
    }

}
