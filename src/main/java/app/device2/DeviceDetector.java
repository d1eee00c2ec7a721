/*
 * Maps the build's model string to a DeviceModel once and caches it in a singleton. It then
 * answers whether that model is one of three supported ones. An unknown model string falls back to
 * BUELLER, which is not supported.
 */
package app.device2;

import amazon.os.Build;

public class DeviceDetector {
  private static final DeviceDetector instance = new DeviceDetector();
  private DeviceModel deviceModel;

  public static DeviceDetector getInstance() {
    return instance;
  }

  public DeviceModel getDeviceModel() {
    if (deviceModel == null) {
      deviceModel = DeviceModel.fromModel(Build.MODEL);
    }
    return deviceModel;
  }

  public boolean isSupported() {
    switch (getDeviceModel()) {
      case DEVICE_148:
      case TANK:
      case NEEDLE:
        return true;
      default:
        return false;
    }
  }

  public enum DeviceModel {
    DEVICE_148("ADVBD696BHNV5", "AFTM", 148),
    SLOANE("A12GXV8XMS007S", "AFTS", 112),
    BUELLER("A2E0SNTXJVT7WK", "AFTB", 144),
    TANK("A2LWARUGJLBYEW", "AFTT", 487),
    MARGO("AGHZIK8D6X7QR", "AFTRS", 537),
    NEEDLE("A2GFL5ZMWNE0PX", "AFTN", 632);

    private final String modelCode;

    /**
     * Only the model code is kept; the other two arguments are accepted but not stored.
     */
    DeviceModel(String deviceId, String modelCode, int version) {
      this.modelCode = modelCode;
    }

    /**
     * Linear search for an exact model-code match; a null or unmatched model returns BUELLER.
     */
    private static DeviceModel fromModel(String model) {
      for (DeviceModel deviceModel : DeviceModel.values()) {
        if (deviceModel.modelCode.equals(model)) {
          return deviceModel;
        }
      }
      return DeviceModel.BUELLER;
    }
  }
}
