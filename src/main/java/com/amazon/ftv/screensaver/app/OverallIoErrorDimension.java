package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;

/**
 * Overall event name for I/O errors across all services.
 */
public final class OverallIoErrorDimension implements MetricName {

    private final Exception exception;

    public OverallIoErrorDimension(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final String getEventName() {
        // Example: SocketTimeoutException gives OverallErrorIoSocketTimeoutException, one name per
        // exception class.
        return "OverallErrorIo" + exception.getClass().getSimpleName();
    }
}
