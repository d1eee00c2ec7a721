package com.amazon.tv.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A factory for creating new {@link Thread}s with names of the "{@code <Tag> #<Thread Number>}" style.
 */
public class NamedThreadFactory implements ThreadFactory {
    /**
     * Priority given to created threads by default.
     */
    private static final int DEFAULT_PRIORITY = 4;

    /**
     * Numbering starts at 1 per factory, e.g. "Loader #1", "Loader #2". The counter is atomic, so
     * concurrent newThread calls get distinct names.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    private final ThreadGroup threadGroup;
    private final int priority;

    /**
     * Create a tagged ThreadFactory at the default priority.
     * All created Threads will be named with this Tag in {@link Thread#getName()}.
     * 
     * @param tag A String to name the Threads created from this {@link ThreadFactory}.
     */
    public NamedThreadFactory(final String tag) {
        // Default priority is 4, one below Thread.NORM_PRIORITY (5).
        this(tag, DEFAULT_PRIORITY);
    }

    /**
     * Create a tagged ThreadFactory at a specified priority.
     * All created Threads will be named with this Tag in {@link Thread#getName()}
     * 
     * @param tag      A String to name the Threads created from this {@link ThreadFactory}.
     * @param priority The priority to give the Threads from this {@link ThreadFactory}.
     *                 This arg is passed directly to {@link Thread#setPriority(int)}.
     */
    public NamedThreadFactory(final String tag, final int priority) {
        final SecurityManager s = System.getSecurityManager();
        // Uses the security manager's thread group when one is installed, otherwise the creating
        // thread's group.
        threadGroup = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = tag;
        this.priority = priority;
    }

    /**
     * Produce a thread with properties specified by this {@link ThreadFactory}.
     * @see java.util.concurrent.ThreadFactory#newThread(java.lang.Runnable)
     * 
     * @param r The {@code Runnable} to create the thread around.
     * @return A non-daemon {@link Thread} with a stack size of 0, a tag for its name and the given priority.
     */
    @Override
    public Thread newThread(final Runnable r) {
        // A stack size of 0 lets the VM choose its default.
        final Thread t = new Thread(threadGroup, r, namePrefix + " #" + threadNumber.getAndIncrement(), 0);
        // New threads inherit daemon status and priority from the creating thread, so both are
        // reset here. setPriority is still capped at the thread group's maximum.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != priority) {
            t.setPriority(priority);
        }
        return t;
    }
}
