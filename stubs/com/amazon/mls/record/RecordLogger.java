// Stand-in for the device's record logging library (com.amazon.mls.record): stores records and
// uploads them in batches.
package com.amazon.mls.record;

public interface RecordLogger {
    void logRecord(String record);

    void uploadRecords();
}
