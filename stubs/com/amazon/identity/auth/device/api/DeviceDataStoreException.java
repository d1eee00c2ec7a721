// Stand-in for the sign-in library's (MAP) error of a failed device data lookup.
package com.amazon.identity.auth.device.api;

public class DeviceDataStoreException extends Exception {
    public DeviceDataStoreException(String message) {
        super(message);
    }
}
