/*
 * Contract for the two DPS device lookups, each emitting one parsed response through a Single.
 */
package com.amazon.clouddrive.cdasdk.dps.devices;

import io.reactivex.Single;

public interface DPSDevicesCalls {
    Single<ListDevicesResponse> listDevices(ListDevicesRequest request);

    Single<GetRegisteredSoftwareResponse> getRegisteredSoftware(GetRegisteredSoftwareRequest request);
}
