package f.a.j.a.metrics;

import f.a.c.a.a.c_2;
import f.a.j.a.logging.DebugLog;

import java.text.DecimalFormat;
import java.util.Locale;

public class MetricEventAdapter implements MetricSink {

    private final c_2 metricEvent;
    private final DecimalFormat decimalFormat;

    public MetricEventAdapter(final c_2 metricEvent) {
        if (metricEvent == null) {
            throw new IllegalArgumentException("metricEvent cannot be null");
        }

        this.metricEvent = metricEvent;
        // Debug values show at most four decimals, e.g. 1.23456 logs as 1.2346 and 2.0 as 2.
        this.decimalFormat = new DecimalFormat("#.####");
    }

    @Override
    public void increment(final String key, final double value) {
        this.metricEvent.a(key, value);

        if (DebugLog.isEnabled()) {
            DebugLog.log(String.format(Locale.US, "increment: name=%s, value=%s", key,
                    this.decimalFormat.format(value)));
        }
    }

    @Override
    public void logTime(final String key, final double time) {
        this.metricEvent.c(key, time);

        if (DebugLog.isEnabled()) {
            DebugLog.log(String.format(Locale.US, "logTime: name=%s, value=%s", key,
                    this.decimalFormat.format(time)));
        }
    }

    @Override
    public void log(final String key, final int count) {
        this.metricEvent.b(key, count);

        if (DebugLog.isEnabled()) {
            DebugLog.log(String.format(Locale.US, "log: name=%s, value=%d", key, count));
        }
    }

    @Override
    public void logError(String key, String errorMessage, final int count) {
        // The count goes through the same b call as log; only the extra ErrorMessage entry
        // differs.
        this.metricEvent.b(key, count);

        String message = errorMessage == null ? "null" : errorMessage;
        // Null becomes the text "null", and longer messages keep their first 400 chars, e.g. 1,000
        // chars keep indexes 0 to 399.
        String messagePiece = message.length() > 400 ? message.substring(0, 400) : message;
        this.metricEvent.a("ErrorMessage", messagePiece);

        if (DebugLog.isEnabled()) {
            DebugLog.log(String.format(Locale.US, "logError: name=%s, value=%d ", key, count));
        }
    }

    @Override
    public c_2 unwrap() {
        return this.metricEvent;
    }
}
