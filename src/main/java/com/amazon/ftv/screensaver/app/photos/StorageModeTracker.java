package com.amazon.ftv.screensaver.app.photos;

import com.amazon.ftv.screensaver.app.exception.AppException;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.logging.Logger2;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;

/**
 * This class maps the device's provided free space data to a discrete storage mode.
 */
public class StorageModeTracker {
  private final Logger2 logger;

  private final ComponentMetrics metricsRecorder;
  /**
   * Integer.MIN_VALUE marks "not yet updated". The other values are 1 for normal, 2 for limited
   * photos and 3 for black screen.
   */
  private int mode;

  /**
   * Constructor.
   *
   * @param logger Logger object.
   * @param metricRecorder MetricsRecorder object.
   */
  public StorageModeTracker(Logger2 logger, MetricRecorder metricRecorder) {
    mode = Integer.MIN_VALUE;

    this.logger = logger;
    this.metricsRecorder = new ComponentMetrics("StorageModeUtil", metricRecorder);
  }

  /**
   * Set the storage mode based on current data, remote configurations, and device information.
   *
   * @param remoteConfig RemoteConfigManager client.
   * @param deviceStore TimestampSource client.
   */
  public void update(RemoteConfigManager2 remoteConfig, TimestampSource deviceStore) {
    // The value returned by getTimestamp is treated as the number of available bytes.
    long availableSpaceBytes = deviceStore.getTimestamp();

    // Fetch the storage mode thresholds from remote configurations.
    long limitedPhotosThresholdBytes = remoteConfig.getLimitedPhotosThresholdBytes();

    String operationMode;

    // Set the storage mode.
    if (availableSpaceBytes
        <= remoteConfig.getBlackScreenThresholdBytes()) {
      mode = 3;
      logger.i("StorageModeUtil", "Low storage mode: BLACK_SCREEN");
      operationMode = "BlackScreen";
    } else if (availableSpaceBytes <= limitedPhotosThresholdBytes) {
      // Example with the defaults: 300 MiB free is above 30 MiB and at most 400 MiB, so the mode
      // becomes 2.
      mode = 2;
      logger.i("StorageModeUtil", "Low storage mode: LIMITED_PHOTOS");
      operationMode = "LimitedPhotos";
    } else {
      mode = 1;
      logger.i("StorageModeUtil", "Low storage mode: NORMAL");
      operationMode = "Normal";
    }

    // Emit metrics event.
    ComponentMetrics recorder = metricsRecorder;
    MetricsEvent event = new MetricsEvent();
    // This is whole MiB, truncated: 314572800 bytes gives 300.
    event.addMetric(ScreensaverMetric.StorageAvailableMegabytes,
        (int) (availableSpaceBytes / (1024 * 1024)));
    event.addDimension("OperationMode", operationMode);
    recorder.record(event);
  }

  /**
   * Check if instance has been initialized.
   *
   * @return boolean.
   */
  public boolean isInitialized() {
    return mode != Integer.MIN_VALUE;
  }

  /**
   * @return the storage mode.
   * @throws AppException if the instance has not been initialized.
   */
  public int getMode() throws AppException {
    if (isInitialized()) {
      return mode;
    }

    // Thrown until update() has run at least once.
    throw new AppException("Unknown operation mode. The instance has not been initialized.");
  }
}
