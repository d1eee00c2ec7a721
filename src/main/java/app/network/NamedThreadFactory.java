/*
 * Creates threads that all carry the same given name and priority 4, one below
 * Thread.NORM_PRIORITY, for use by executors.
 */
package app.network;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private final String threadName;

    public NamedThreadFactory(String name) {
        threadName = name;
    }

    @Override
    public Thread newThread(Runnable run) {
        Thread thread = new Thread(run);
        thread.setPriority(4);
        thread.setName(threadName);
        return thread;
    }
}
