/*
 * Forwards counter, timer and error records to one wrapped MetricEvent and, when debug logging is
 * on, echoes each record as a US-locale log line. Every write goes to that same event, which
 * unwrap hands back so the caller can record it. Doubles in the debug text are shown with at most
 * four decimals.
 */
package f.a.j.a.metrics;

import com.amazon.client.metrics.MetricEvent;
import app.raltetra.debug.DebugLog;

import java.text.DecimalFormat;
import java.util.Locale;

public class MetricEventAdapter implements MetricSink {

    private final MetricEvent metricEvent;
    private final DecimalFormat decimalFormat;

    public MetricEventAdapter(final MetricEvent metricEvent) {
        if (metricEvent == null) {
            throw new IllegalArgumentException("metricEvent cannot be null");
        }

        this.metricEvent = metricEvent;
        // The pattern drops trailing zeros and rounds past four places, e.g. 2.5 prints as 2.5 and
        // 1.234567 as 1.2346.
        this.decimalFormat = new DecimalFormat("#.####");
    }

    @Override
    public void increment(final String key, final double value) {
        this.metricEvent.incrementCounter(key, value);

        if (DebugLog.isEnabled()) {
            DebugLog.log(String.format(Locale.US, "increment: name=%s, value=%s", key,
                    this.decimalFormat.format(value)));
        }
    }

    @Override
    public void logTime(final String key, final double time) {
        this.metricEvent.addTimer(key, time);

        if (DebugLog.isEnabled()) {
            DebugLog.log(String.format(Locale.US, "logTime: name=%s, value=%s", key,
                    this.decimalFormat.format(time)));
        }
    }

    @Override
    public void log(final String key, final int count) {
        this.metricEvent.addCounter(key, count);

        if (DebugLog.isEnabled()) {
            DebugLog.log(String.format(Locale.US, "log: name=%s, value=%d", key, count));
        }
    }

    @Override
    public void logError(String key, String errorMessage, final int count) {
        // The count goes through the same addCounter call as log; only the extra ErrorMessage entry
        // differs.
        this.metricEvent.addCounter(key, count);

        String message = errorMessage == null ? "null" : errorMessage;
        // Error text is capped at 400 characters, so a 1000-character message keeps only its first
        // 400; a null message is stored as the text null.
        String messagePiece = message.length() > 400 ? message.substring(0, 400) : message;
        // Every logError call adds under the same fixed ErrorMessage key, whatever the metric key
        // is.
        this.metricEvent.addString("ErrorMessage", messagePiece);

        if (DebugLog.isEnabled()) {
            DebugLog.log(String.format(Locale.US, "logError: name=%s, value=%d ", key, count));
        }
    }

    @Override
    public MetricEvent unwrap() {
        return this.metricEvent;
    }
}
