/*
 * Per-service metric name for a failure with a numeric code; service "CDS" with code 503 gives
 * "CDSErrorCode503". The index and error helpers delegate to MetricNames.
 */
package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

/**
 * Per-service event name for errors carrying an HTTP or service error code.
 */
public final class ServiceErrorCodeDimension implements MetricName {
    private final String serviceName;
    /**
     * Any int is accepted and printed in decimal, so a negative code keeps its minus sign, e.g.
     * "CDSErrorCode-1".
     */
    private final int errorCode;

    public ServiceErrorCodeDimension(String serviceName, int errorCode) {
        this.serviceName = serviceName;
        this.errorCode = errorCode;
    }

    @Override
    public final String getEventName() {
        return serviceName + "ErrorCode" + errorCode;
    }

    @Override
    public MetricName withIndex(int i) {
        return MetricNames.withIndex(this, i);
    }

    @Override
    public String getErrorName(Throwable t) {
        return MetricNames.errorNameOf(this, t);
    }

    @Override
    public MetricName withError(Throwable t) {
        return MetricNames.withError(this, t);
    }
}
