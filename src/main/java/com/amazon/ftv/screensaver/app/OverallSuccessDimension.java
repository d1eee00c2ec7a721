package com.amazon.ftv.screensaver.app;

import app.metrics2.MetricName;

/**
 * Overall event name for successful calls across all services.
 */
public final class OverallSuccessDimension implements MetricName {
    public static final OverallSuccessDimension INSTANCE = new OverallSuccessDimension();

    private OverallSuccessDimension() {}

    @Override
    public final String getEventName() {
        return "OverallSuccess";
    }
}
