/*
 * Classifies the device as "SetTopBox", "Smartphone" or "Tablet" on the first call and caches the
 * label in a static field, so later calls ignore their context argument.
 */
package app.device;

import android.app.UiModeManager;
import android.content.Context;

public class DeviceType {

    private static String deviceType = null;

    public static String getDeviceType(Context context) {
        if (DeviceType.deviceType == null) {
            // Mode type 4 is Android's television UI mode, and it is checked before telephony. A
            // device that is not a TV and lacks the telephony feature ends up as "Tablet".
            if (((UiModeManager)context.getSystemService("uimode")).getCurrentModeType() == 4) {
                DeviceType.deviceType = "SetTopBox";
            } else if (context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                DeviceType.deviceType = "Smartphone";
            } else {
                DeviceType.deviceType = "Tablet";
            }
        }

        return DeviceType.deviceType;
    }
}
