/*
 * Builds one process-wide PMET logger on the first getInstance call: the constructor turns the
 * PMET configuration into an event formatter and a record logger writing under the "pmet" folder
 * of the global storage path, then puts an upload task on the shared scheduler at the two-minute
 * rate.
 */
package com.amazon.mls.performance.pmet;

import com.amazon.mls.core.Logger;
import com.amazon.mls.core.Scheduler;
import com.amazon.mls.core.SchedulerFrequency;
import com.amazon.mls.core.config.Configuration;
import com.amazon.mls.performance.pmet.formatter.PmetEventFormatter;
import com.amazon.mls.performance.pmet.tasks.PmetLoggerTask;
import com.amazon.mls.performance.pmet.tasks.PmetUploadTask;
import com.amazon.mls.record.RecordLogger;
import com.amazon.mls.record.sushi.SushiRecordLogger;

import java.io.File;

/**
 * The PMET logger, created with the global PMET logger configuration.
 */
public final class PmetLogger extends Logger {

    private PmetEventFormatter formatter;
    private RecordLogger recordLogger;
    private static final String LOGGER_ID = "PmetLogger";

    private static class InstanceHolder {
        static final PmetLogger INSTANCE = new PmetLogger(PmetLoggerConfiguration.getInstance());
    }

    public static PmetLogger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PmetLogger(PmetLoggerConfiguration pmetLoggerConfiguration) {
        // Runs first and loads the shared processing core, which validates the global
        // Configuration and throws IllegalArgumentException if the storage path or application
        // identifier is unset.
        super(LOGGER_ID);

        formatter = new PmetEventFormatter(pmetLoggerConfiguration);

        recordLogger =  new SushiRecordLogger.Builder().withSushiSourceGroup(pmetLoggerConfiguration
                .getEndpointPath()).withLoggerId(LOGGER_ID)
                .withParentDir(new File(Configuration.getInstance().getStoragePath(), "pmet")).build();

        new PmetLoggerTask.Builder()
                .withLogger(recordLogger).withFormatter(formatter);

        PmetUploadTask uploadTask = new PmetUploadTask.Builder().withLogger(recordLogger).build();
        // Scheduling is keyed by task name plus frequency, so a repeat with the same name is
        // ignored; the first run comes one interval after scheduling.
        new Scheduler().schedule(uploadTask, SchedulerFrequency.HIGH);

    }
}
