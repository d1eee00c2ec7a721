package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;

/**
 * Overall error event name across all services.
 */
public final class OverallErrorDimension implements MetricName {
    /**
     * Stateless, so one shared instance serves every error event.
     */
    public static final OverallErrorDimension INSTANCE = new OverallErrorDimension();

    private OverallErrorDimension() {}

    @Override
    public final String getEventName() {
        return "OverallError";
    }
}
