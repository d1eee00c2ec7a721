package com.amazon.mls.core;

import java.util.concurrent.TimeUnit;

/**
 * This enum signifies what frequency to run a scheduled task.
 */
public enum SchedulerFrequency {

    /**
     * The interval is both the initial delay and the period: a HIGH task first runs two minutes
     * after scheduling, then every two minutes.
     */
    HIGH(2, TimeUnit.MINUTES),
    MEDIUM(5, TimeUnit.MINUTES);

    /**
     * The time interval which will indicate scheduler to loop over tasks.
     */
    private int interval;

    /**
     * Units for logging interval.
     */
    private TimeUnit timeUnit;

    SchedulerFrequency(int interval, TimeUnit timeUnit) {
        this.interval = interval;
        this.timeUnit = timeUnit;
    }

    int getInterval() {
        return interval;
    }

    TimeUnit getTimeUnit() {
        return timeUnit;
    }

}
