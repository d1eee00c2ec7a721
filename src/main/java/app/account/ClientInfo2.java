/*
 * Exposes the app version, a refreshable session id, and the device name and type.
 */
package app.account;

public interface ClientInfo2 {

    String getAppVersion();
    String getSessionId();
    void refreshSessionId();

    String getDeviceName();
    String getDeviceType();

}
