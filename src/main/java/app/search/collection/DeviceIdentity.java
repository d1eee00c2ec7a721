package app.search.collection;

/**
 * Device type and serial sent with every collection-contents request.
 */
public interface DeviceIdentity {
  /**
   * @return the current Device's serial number
   */
  String getDsn();

  /**
   * @return the current Device's type
   */
  String getDeviceType();
}
