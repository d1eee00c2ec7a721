package com.amazon.ftv.screensaver.app.services;

import app.logging.Logger2;
import app.metrics2.MetricName;
import app.metrics2.MetricRecorder;
import app.metrics2.StringMetricName;

/**
 * Reports the device boots and package updates that OnBootAndPackageUpdateReceiver hands on.
 */
public class OperationalMetricsReporter {
    private static final String TAG = "OperationalMetricsReporter";
    private static final MetricName BOOT_OR_UPDATE = new StringMetricName("BootOrUpdate");

    private final MetricRecorder metricRecorder;
    private final Logger2 logger;

    public OperationalMetricsReporter(MetricRecorder metricRecorder, Logger2 logger) {
        this.metricRecorder = metricRecorder;
        this.logger = logger;
    }

    /**
     * Records one BootOrUpdate count for a completed boot or a replaced package.
     */
    public void onBootOrUpdate() {
        logger.i(TAG, "Boot completed or package replaced");
        metricRecorder.record(TAG, BOOT_OR_UPDATE);
    }
}
