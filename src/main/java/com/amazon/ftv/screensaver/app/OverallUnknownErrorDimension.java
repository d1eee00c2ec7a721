package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;

/**
 * Overall event name for errors of an unexpected exception type, across all services.
 */
public final class OverallUnknownErrorDimension implements MetricName {
    private final Exception exception;

    public OverallUnknownErrorDimension(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final String getEventName() {
        return "OverallErrorUnknown" + exception.getClass().getSimpleName();
    }
}
