// Stand-in for the device's record logging library (com.amazon.mls.record): stores records one a
// line in a file under the parent folder. There is no record service to upload to: an upload
// takes the stored records out of the file and drops them.
package com.amazon.mls.record.sushi;

import android.util.Log;

import com.amazon.mls.record.RecordLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SushiRecordLogger implements RecordLogger {
    private static final String TAG = "SushiRecordLogger";

    private final String sourceGroup;
    private final File file;

    private SushiRecordLogger(String sourceGroup, String loggerId, File parentDir) {
        this.sourceGroup = sourceGroup;
        this.file = new File(parentDir, loggerId + ".records");
    }

    @Override
    public synchronized void logRecord(String record) {
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8, true)) {
            writer.write(record.replace('\n', ' '));
            writer.write('\n');
        } catch (IOException e) {
            Log.e(TAG, "Unable to store record for " + sourceGroup, e);
        }
    }

    @Override
    public synchronized void uploadRecords() {
        if (!file.exists()) {
            return;
        }
        try {
            Files.delete(file.toPath());
        } catch (IOException e) {
            Log.e(TAG, "Unable to upload records for " + sourceGroup, e);
        }
    }

    public static class Builder {
        private String sourceGroup;
        private String loggerId;
        private File parentDir;

        public Builder withSushiSourceGroup(String sourceGroup) {
            this.sourceGroup = sourceGroup;
            return this;
        }

        public Builder withLoggerId(String loggerId) {
            this.loggerId = loggerId;
            return this;
        }

        public Builder withParentDir(File parentDir) {
            this.parentDir = parentDir;
            return this;
        }

        public SushiRecordLogger build() {
            if (loggerId == null || parentDir == null) {
                throw new IllegalStateException("Logger id and parent folder are required");
            }
            return new SushiRecordLogger(sourceGroup, loggerId, parentDir);
        }
    }
}
