package app.raltetra.executor;

import android.util.Log;

import f.a.j.a.metrics.RaltetraMetrics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * An executor that logs exceptions from the runnables it executes, locally and as error metrics.
 */
class ErrorReportingExecutor extends ThreadPoolExecutor {

    /**
     * This is attached to every error metric so that failures can be attributed to a client.
     */
    private final String clientIdentifier;

    /**
     * Constructs an ErrorReportingExecutor with the arguments.
     * @param corePoolSize the number of threads to keep in the pool, even if they are idle.
     * @param maximumPoolSize the maximum number of threads to allow in the pool.
     * @param keepAliveTime when the number of threads is greater than the core, this is the
     * maximum time that excess idle threads will wait for new tasks before terminating.
     * @param unit the time unit for the keepAliveTime argument.
     * @param workQueue the queue to use for holding tasks before they are executed. This queue will
     * hold only the Runnable tasks submitted by the execute method.
     * @param clientIdentifier the identifier for the client.
     */
    public ErrorReportingExecutor(
            final int corePoolSize,
            final int maximumPoolSize,
            final long keepAliveTime,
            final TimeUnit unit,
            final BlockingQueue<Runnable> workQueue,
            final String clientIdentifier) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.clientIdentifier = clientIdentifier;
    }

    @Override
    protected void afterExecute(final Runnable runnable, final Throwable throwable) {
        String exceptionMessage = null;
        Throwable underlyingException = throwable;

        if (underlyingException != null) {
            exceptionMessage = underlyingException.getMessage();
        } else if (runnable instanceof Future<?>) {
            final Future<?> future = (Future<?>) runnable;

            /* The exception thrown by a submitted task can only be obtained from the future's get
               method, which is called here only once the future is done. */
            if (future.isDone() && !future.isCancelled()) {
                try {
                    // This get() does not block, because the future is already done.
                    future.get();
                } catch (CancellationException ce) {
                    underlyingException = ce;
                    exceptionMessage = ce.getMessage();
                } catch (InterruptedException ie) {
                    /* Ignore/reset. */
                    Thread.currentThread().interrupt();
                } catch (ExecutionException ee) {
                    // A checked exception thrown by the task leaves the message null, so it is
                    // neither logged nor counted.
                    underlyingException = ee.getCause();
                    if (underlyingException instanceof RuntimeException
                            || underlyingException instanceof Error) {
                        exceptionMessage = underlyingException.getMessage();
                    }
                }
            }
        }

        // A failure whose message is null is never reported, even when an exception is present.
        if (null != exceptionMessage) {
            Log.e("MWAC", underlyingException.getClass().getSimpleName()
                            + " message: "
                            + exceptionMessage);

            RaltetraMetrics.logErrorCount(
                    "RaltetraExecutorError",
                    underlyingException.getClass().getSimpleName()
                            + " message: "
                            + exceptionMessage,
                    clientIdentifier);
        }
    }
}
