/*
 * Tests CloudDriveMetrics by giving it a MetricRecorder that keeps only the whole events it is
 * handed and drops the other two kinds of record. Each test makes one or more recordCall calls,
 * reads the kept events by index in call order, and compares their counter and timer names as
 * sorted text.
 */
package com.amazon.ftv.screensaver.app;

import static org.junit.Assert.assertEquals;

import com.amazon.clouddrive.cdasdk.SdkMetrics;

import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import org.junit.Test;

/**
 * The cloud service calls are counted per service and overall, by outcome.
 */
public class CloudDriveMetricsTest {
    /**
     * JUnit builds a new test instance per test method, so this list starts empty in each test and
     * index 0 is that test's first call.
     */
    private final List<MetricsEvent> events = new ArrayList<>();
    /**
     * Only the MetricsEvent overload keeps anything, so these assertions see only names that
     * CloudDriveMetrics puts into an event.
     */
    private final CloudDriveMetrics metrics = new CloudDriveMetrics(new MetricRecorder() {
        @Override
        public void record(String componentName, MetricsEvent event, RecordingType... types) {
            events.add(event);
        }

        @Override
        public void record(String componentName, MetricName metricName, RecordingType... types) {
        }

        @Override
        public void record(String componentName, MetricName metricName, double quantity) {
        }
    });

    /**
     * A TreeSet sorts the names and folds duplicates, so toString gives a fixed text such as
     * "[CDSSuccess, OverallSuccess]" whatever order the event's maps use.
     */
    private static TreeSet<String> names(Iterable<MetricName> metricNames) {
        TreeSet<String> names = new TreeSet<>();
        for (MetricName name : metricNames) {
            names.add(name.getEventName());
        }
        return names;
    }

    @Test
    public void successCountsAndTimesTheCall() {
        // The 120 is never asserted; only the timer names it produces are checked.
        metrics.recordCallSuccess(SdkMetrics.Service.CDS, "CDS", 120L);

        MetricsEvent event = events.get(0);
        assertEquals("[CDSSuccess, OverallSuccess]", names(event.getCounters().keySet()).toString());
        assertEquals("[CDSTime, OverallTime]", names(event.getTimers().keySet()).toString());
    }

    @Test
    public void errorsAreNamedByKind() {
        // Retrofit's Response.error with 503 gives an HttpException carrying that code, which the
        // expected names show as ErrorCode503.
        Response<Object> failed = Response.error(503,
                ResponseBody.create(MediaType.get("text/plain"), "busy"));
        metrics.recordCallError(SdkMetrics.Service.DPS, "DPS", new HttpException(failed));
        // Each call adds one event, so the three calls are read back as events 0, 1 and 2.
        metrics.recordCallError(SdkMetrics.Service.DPS, "DPS", new IllegalStateException());
        metrics.recordCallError(SdkMetrics.Service.DPS, "DPS", new IOException());

        assertEquals("[DPSError, DPSErrorCode503, OverallError, OverallErrorCode503]",
                names(events.get(0).getCounters().keySet()).toString());
        assertEquals("[DPSError, DPSErrorRuntime, OverallError, OverallErrorRuntime]",
                names(events.get(1).getCounters().keySet()).toString());
        assertEquals("[DPSError, DPSErrorIoIOException, OverallError, OverallErrorIoIOException]",
                names(events.get(2).getCounters().keySet()).toString());
    }
}
