/*
 * Turns the outcome of each cloud SDK call into a MetricsEvent and hands it to the
 * ComponentMetrics of the service that made the call. recordCallError sorts the exception into
 * coded, I/O, runtime or other errors and adds a count for each matching name. recordCallSuccess
 * adds counts and the call time. Both build the event in full before metricsFor picks the
 * recorder, and all seven recorders share the one MetricRecorder given to the constructor.
 */
package com.amazon.ftv.screensaver.app;

import com.amazon.clouddrive.cdasdk.CloudDriveException;
import com.amazon.clouddrive.cdasdk.SdkMetrics;

import app.account.Preconditions;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Encapsulates instrumentation of common metric recording for cloud drive SDKs.
 */
public class CloudDriveMetrics implements SdkMetrics {
    /**
     * When true, each error code from 400 to 499 is also passed to Preconditions.checkWithMessage
     * as a false condition, after its metrics are added.
     */
    private final boolean assertOnClientError;

    private final ComponentMetrics cdsMetrics;
    private final ComponentMetrics promptoMetrics;
    private final ComponentMetrics apsMetrics;
    private final ComponentMetrics oneLensMetrics;
    private final ComponentMetrics cdtsMetrics;
    private final ComponentMetrics cdrsMetrics;
    private final ComponentMetrics dpsMetrics;

    /**
     * Create new Cloud Drive Metrics
     *
     * @param metricRecorder Metrics Recorder
     */
    public CloudDriveMetrics(MetricRecorder metricRecorder) {
        // The one-argument form turns the client-error check on.
        this(metricRecorder, true);
    }

    /**
     * Create new Cloud Drive Metrics
     *
     * @param metricRecorder Metrics Recorder
     * @param assertOnClientError assert on client error
     */
    public CloudDriveMetrics(MetricRecorder metricRecorder, boolean assertOnClientError) {
        // Each service gets its own ComponentMetrics over the same recorder, each with its own
        // label.
        cdsMetrics = new ComponentMetrics("CDSMetrics", metricRecorder);
        promptoMetrics = new ComponentMetrics("PromptoMetrics", metricRecorder);
        apsMetrics = new ComponentMetrics("APSMetrics", metricRecorder);
        oneLensMetrics = new ComponentMetrics("OneLensMetrics", metricRecorder);
        cdtsMetrics = new ComponentMetrics("CDTSMetrics", metricRecorder);
        cdrsMetrics = new ComponentMetrics("CDRSMetrics", metricRecorder);
        dpsMetrics = new ComponentMetrics("DPSMetrics", metricRecorder);

        this.assertOnClientError = assertOnClientError;
    }

    /**
     * A service constant with no case here throws RuntimeException, and a null service throws
     * NullPointerException from the switch, so a new service needs both a field and a case.
     */
    private ComponentMetrics metricsFor(Service service) {
        final ComponentMetrics metrics;
        switch (service) {
            case CDS:
                metrics = cdsMetrics;
                break;
            case Prompto:
                metrics = promptoMetrics;
                break;
            case APS:
                metrics = apsMetrics;
                break;
            case OneLens:
                metrics = oneLensMetrics;
                break;
            case CDTS:
                metrics = cdtsMetrics;
                break;
            case CDRS:
                metrics = cdrsMetrics;
                break;
            case DPS:
                metrics = dpsMetrics;
                break;
            default:
                throw new RuntimeException("Unknown service: " + service);
        }
        return metrics;
    }

    /** {@inheritDoc} */
    @Override
    public void recordCallError(Service service, String serviceName, Exception exception) {
        // Every error, whatever its type, counts once under "<serviceName>Error" and once under
        // the overall error name.
        MetricsEvent metrics = new MetricsEvent();
        metrics.addMetric(new ServiceErrorDimension(serviceName), 1);
        metrics.addMetric(OverallErrorDimension.INSTANCE, 1);

        // This test runs before the IOException and RuntimeException branches; retrofit2's
        // HttpException is itself a RuntimeException, so moving it later would file HTTP failures
        // as runtime errors.
        if (exception instanceof HttpException|| exception instanceof CloudDriveException) {
            final int code;

            if (exception instanceof HttpException) {
                code = ((HttpException)exception).code();
            } else {
                code = ((CloudDriveException)exception).getCode();
            }

            // For example, a 404 from a service named CDS adds CDSErrorCode404 and the code-keyed
            // count, on top of CDSError and OverallError.
            metrics.addMetric(new ServiceErrorCodeDimension(serviceName, code), 1);
            metrics.addMetric(new IntKeyedMessage(code), 1);

            if (assertOnClientError) {
                // The condition is true for codes outside 400–499, so a 404 passes false with a
                // message naming 404, while a 500 or a 302 passes true.
                Preconditions.checkWithMessage(!(code >= 400 && code < 500),
                        "HTTP Call had client error code " + code + ", please diagnose");
            }
        } else if (exception instanceof IOException) {
            // The exception's simple class name goes into both names, e.g.
            // CDSErrorIoSocketTimeoutException and OverallErrorIoSocketTimeoutException.
            metrics.addMetric(new ServiceIoErrorDimension(serviceName, exception), 1);
            metrics.addMetric(new OverallIoErrorDimension(exception), 1);
        } else if (exception instanceof RuntimeException) {
            metrics.addMetric(new NamedMessage(serviceName), 1);
            metrics.addMetric(OverallRuntimeErrorDimension.INSTANCE, 1);
        } else {
            metrics.addMetric(new ServiceUnknownErrorDimension(serviceName, exception), 1);
            metrics.addMetric(new OverallUnknownErrorDimension(exception), 1);
        }

        // The recorder is chosen by the service constant, not by serviceName, and the event is
        // recorded only after all its metrics are added.
        metricsFor(service).record(metrics);
    }

    /** {@inheritDoc} */
    @Override
    public void recordCallSuccess(Service service, String serviceName, long totalTimeMillis) {
        MetricsEvent metrics = new MetricsEvent();
        // The two counts add 1 each, while the two time entries carry the duration as their value,
        // so a 250 ms call adds 250 to CDSTime.
        metrics.addMetric(new StringKeyedMessage(serviceName), 1);
        metrics.addMetric(OverallSuccessDimension.INSTANCE, 1);
        metrics.addMetric(new ServiceTimeDimension(serviceName), (double) totalTimeMillis);
        metrics.addMetric(DefaultMessage.INSTANCE, (double) totalTimeMillis);

        metricsFor(service).record(metrics);
    }

    /** Event name of the overall call time, across all services. */
    static String defaultEventName() {
        return "OverallTime";
    }

    /** Event name of an error code across all services, for example OverallErrorCode404. */
    static String indexedEventName(int code) {
        return "OverallErrorCode" + code;
    }

    /** Per-service event name for runtime errors, for example CDSErrorRuntime. */
    static String labeledEventName(String serviceName) {
        return serviceName + "ErrorRuntime";
    }

    /** Per-service event name for successful calls, for example CDSSuccess. */
    static String keyedEventName(String serviceName) {
        return serviceName + "Success";
    }
}
