// Stand-in for the sign-in library's (MAP) device data store: reads the device values set in
// RegisteredAccount ("DeviceType").
package com.amazon.identity.auth.device.api;

import android.content.Context;

public class DeviceDataStore {
    private static DeviceDataStore instance;

    private DeviceDataStore() {
    }

    public static synchronized DeviceDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceDataStore();
        }
        return instance;
    }

    public String getValue(String key) throws DeviceDataStoreException {
        String value = RegisteredAccount.getDeviceValue(key);
        if (value == null) {
            throw new DeviceDataStoreException("No device data for " + key);
        }
        return value;
    }
}
