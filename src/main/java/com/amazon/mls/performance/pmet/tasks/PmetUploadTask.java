/*
 * Task that tells a record logger to upload the records it holds. The logger comes from the
 * builder when the task is built, so withLogger has to be called before build.
 */
package com.amazon.mls.performance.pmet.tasks;

import com.amazon.mls.core.Task;
import com.amazon.mls.record.RecordLogger;

public class PmetUploadTask extends Task {
    private static final String uploadTag = PmetUploadTask.class.getSimpleName();

    private RecordLogger recordLogger;

    /**
     * The logger is read from the builder only here, so later changes to the builder do not reach
     * this task.
     */
    public PmetUploadTask(Builder builder) {

        recordLogger = builder.recordLogger;
    }

    @Override
    public void execute() {
        // All upload work is handed to the record logger; this task adds nothing of its own.
        recordLogger.uploadRecords();
    }

    @Override
    public String getName() {
        return uploadTag;
    }

    public static class Builder {
        private RecordLogger recordLogger;

        public Builder withLogger(final RecordLogger recordLogger) {
            this.recordLogger = recordLogger;
            return this;
        }

        /**
         * Each call makes a new task that shares the builder's current logger.
         */
        public PmetUploadTask build() {
            return new PmetUploadTask(this);
        }
    }
}
