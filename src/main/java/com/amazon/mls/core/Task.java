package com.amazon.mls.core;

/**
 * This indicates a task to be scheduled. Clients can provide their own implementation of this class and add the
 * object to scheduler for execution.
 */
public abstract class Task implements Runnable {

    /**
     * get the name of the task. Will be used to schedule the task.
     *
     * @return The name of the task.
     */
    public abstract String getName();

    /**
     * Performs the work of the task.
     */
    public abstract void execute();

    /**
     * Runs the task through execute()
     */
    @Override
    public final void run() {
        // Final so that a direct run always goes through execute(); the executor's wrapper also
        // calls execute() directly.
        execute();
    }
}
