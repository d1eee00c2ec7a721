/*
 * Formats each counter of a metric event and hands its string form to a record logger, producing
 * one record per counter. The counters are logged in the order getCounters returns them. If
 * formatting fails, the loop ends and the error is logged, so counters after the failing one are
 * not recorded.
 */
package com.amazon.mls.performance.pmet.tasks;

import android.util.Log;

import com.amazon.mls.core.Task;
import com.amazon.mls.performance.pmet.formatter.PmetEventFormatter;
import com.amazon.mls.performance.pmet.metrics.Counter;
import com.amazon.mls.performance.pmet.metrics.PmetMetricEvent;
import com.amazon.mls.record.RecordLogger;

import org.json.JSONException;

public final class PmetLoggerTask extends Task {
    private static final String logTag = PmetLoggerTask.class.getSimpleName();

    private PmetEventFormatter eventFormatter;
    private RecordLogger recordLogger;
    private PmetMetricEvent metricEvent;

    @Override
    public void execute() {
        try {
            // A JSONException from any counter jumps straight to the catch, so records logged
            // before it stay logged and the counters after it are skipped.
            for (Counter counter : this.metricEvent.getCounters()) {
                recordLogger.logRecord(eventFormatter.format(counter).toString());
            }
        } catch (JSONException e) {
            // Log.wtf reports the failure at Android's highest severity, with the exception
            // attached.
            Log.wtf(logTag, "Wasn't able to format event", e);
        }
    }

    @Override
    public String getName() {
        // The task name is the simple class name, "PmetLoggerTask".
        return logTag;
    }

    public static class Builder {
        public Builder withLogger(final RecordLogger recordLogger) {
            return this;
        }

        public Builder withFormatter(final PmetEventFormatter eventFormatter) {
            return this;
        }
    }
}
