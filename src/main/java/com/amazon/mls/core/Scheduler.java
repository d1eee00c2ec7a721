package com.amazon.mls.core;

/**
 * {@link Scheduler} schedules tasks to run repeatedly at a given {@link SchedulerFrequency}.
 */
public class Scheduler {
    private TaskExecutor taskExecutor;

    /**
     * This creates a scheduler instance backed by the shared TaskExecutor.
     */
    public Scheduler() {
        // Every Scheduler shares the one provider executor, so the same task name and frequency
        // scheduled from two instances still runs once.
        taskExecutor = ProcessingCoreProvider.getInstance().getTaskExecutor();
    }


    /**
     * This method is used to schedule tasks.
     *
     * @param task             The task to be scheduled
     * @param schedulerFrequency A {@link SchedulerFrequency} enum representing the frequency that this task should run
     */
    public final void schedule(Task task, SchedulerFrequency schedulerFrequency) {
        taskExecutor.schedule(task, schedulerFrequency);
    }

}
