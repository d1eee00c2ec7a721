// Stand-in for the device OS's ambient-experience service client
// (com.amazon.ambient.service.AmbientManager): says whether the device offers the ambient
// experience; settable by tests and the start command.
package com.amazon.ambient.service;

import android.content.Context;

public class AmbientManager {
    private static AmbientManager instance;
    private volatile boolean ambientSupported = true;

    private AmbientManager() {
    }

    public static synchronized AmbientManager getAmbientManager(Context context) {
        if (instance == null) {
            instance = new AmbientManager();
        }
        return instance;
    }

    public boolean isAmbientSupported() {
        return ambientSupported;
    }

    public void setAmbientSupported(boolean supported) {
        ambientSupported = supported;
    }
}
