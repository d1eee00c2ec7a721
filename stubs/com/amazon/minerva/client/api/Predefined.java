// Stand-in for the Minerva metrics client (com.amazon.minerva.client.api): dimensions the client
// fills in from the device.
package com.amazon.minerva.client.api;

public enum Predefined {
    MARKETPLACE_ID,
    DEVICE_TYPE,
    SOFTWARE_VERSION,
    BUILD_TYPE
}
