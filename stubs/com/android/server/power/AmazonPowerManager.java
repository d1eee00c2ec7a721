// Stand-in for the device OS's power manager ("amazonpowermanagerservice",
// com.android.server.power.AmazonPowerManager): keeps when the screensaver was last put on screen.
package com.android.server.power;

public class AmazonPowerManager {
    private volatile long screensaverDisplayTime = -1;

    /** The wall-clock time the screensaver was put on screen; -1 when it was not. */
    public long getScreensaverDisplayTime() {
        return screensaverDisplayTime;
    }

    public void screensaverDisplayed(long time) {
        screensaverDisplayTime = time;
    }
}
