package com.amazon.mls.core;

import com.amazon.mls.core.config.Configuration;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * {@link TaskExecutor} schedules different tasks based on the frequency specified.
 */

final class TaskExecutor {

    // Schedules the tasks that belong to various frequencies.
    private ScheduledThreadPoolExecutor scheduler;

    // A set of scheduled task keys that passed to the executor.
    private ConcurrentSkipListSet<String> scheduledKeys;

    // A map maintaining the list of tasks for every scheduler frequency.
    private ConcurrentHashMap<SchedulerFrequency, CopyOnWriteArrayList<Task>> tasksByFrequency;

    /**
     * The default constructor which initializes the data structures.
     */
    public TaskExecutor() {

        // Read once here, so the pool size is fixed for the life of the executor; a negative count
        // makes the pool constructor throw.
        int threads = Configuration.getInstance().getThreadCount();

        // Create a scheduler instance for scheduling tasks.
        scheduler = new ScheduledThreadPoolExecutor(threads);

        // Initialize the keys that are being scheduled.
        scheduledKeys = new ConcurrentSkipListSet<String>();

        // Initialize the tasksByFrequency map.
        tasksByFrequency = new ConcurrentHashMap<SchedulerFrequency, CopyOnWriteArrayList<Task>>();
    }

    /**
     * Name and frequency are joined with no separator, e.g. "Upload" at HIGH gives "UploadHIGH";
     * one task name may be scheduled once per frequency.
     */
    private String buildKey(Task task, SchedulerFrequency schedulerFrequency) {
        return task.getName() + schedulerFrequency.name();
    }

    /**
     * The list is scheduled before the task is added; a run over an empty list does nothing, and
     * the task is picked up on the next period.
     */
    private void addTask(Task task, SchedulerFrequency schedulerFrequency) {
        boolean newlyCreated = ensureTaskList(schedulerFrequency);
        CopyOnWriteArrayList<Task> taskList = tasksByFrequency.get(schedulerFrequency);

        // Executing scheduler task over the newly created task list object.
        if (newlyCreated) {
            // Only the thread whose list won putIfAbsent schedules it, so each frequency gets
            // exactly one periodic job.
            scheduleAtFixedRate(taskList, schedulerFrequency);
        }

        taskList.add(task);
    }

    /**
     * This method is used to schedule tasks.
     *
     * @param task             The task to be scheduled
     * @param schedulerFrequency A {@link SchedulerFrequency} enum representing the frequency that this task should run
     */
    public void schedule(Task task, SchedulerFrequency schedulerFrequency) {

        String key = buildKey(task, schedulerFrequency);

        //If the key is present, the task is already scheduled and nothing is done.
        if (!scheduledKeys.contains(key)) {

            //We add the key. If the add of key is successful, we know the key was not already scheduled.
            if (scheduledKeys.add(key)) {
                // add() returning true settles the race between threads that passed the contains
                // check together, so only one of them adds the task.
                addTask(task, schedulerFrequency);
            }
        }
    }

    // This method ensures the list exists for a scheduler category and returns whether the list is newly created or not.
    private boolean ensureTaskList(SchedulerFrequency schedulerFrequency) {
        // If the list is not already initialized, then add the element.
        if (tasksByFrequency.get(schedulerFrequency) == null) {
            // Two threads can both see null here; putIfAbsent keeps only the first list, and the
            // losing list is discarded unscheduled.
            CopyOnWriteArrayList<Task> newList = new CopyOnWriteArrayList<Task>();

            // If the element was absent previously then the method will return null and the list will be scheduled.
            if (tasksByFrequency.putIfAbsent(schedulerFrequency, newList) == null) {
                return true;
            }
        }

        return false;
    }

    // This method will be called for scheduling a new list of task objects corresponding to a scheduler frequency.
    private void scheduleAtFixedRate(CopyOnWriteArrayList<Task> taskList, SchedulerFrequency schedulerFrequency) {
        // The wrapper holds the live list, so tasks added later run on the next tick without a new
        // schedule.
        scheduler.scheduleAtFixedRate(new TaskWrapper(taskList), schedulerFrequency.getInterval(),
                schedulerFrequency.getInterval(), schedulerFrequency.getTimeUnit());
    }

    // task wrapper to call all the required tasks that needs to be scheduled for a scheduling category.
    private static class TaskWrapper implements Runnable {
        private CopyOnWriteArrayList<Task> tasks;

        public TaskWrapper(CopyOnWriteArrayList<Task> tasks) {
            this.tasks = tasks;
        }

        @Override
        public void run() {
            // Iterates a snapshot, so tasks added during a run wait for the next period. A runtime
            // exception from one task is contained, so the other tasks and later runs of this
            // frequency still go ahead.
            for (Task task : tasks) {
                try {
                    task.execute();
                } catch (RuntimeException e) {
                    // Keep the periodic job alive; the failing task is retried on the next period.
                }
            }
        }
    }

}
