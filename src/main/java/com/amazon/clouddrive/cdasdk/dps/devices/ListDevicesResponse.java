/*
 * Response of listDevices: the registered devices matching the request's filters.
 */
package com.amazon.clouddrive.cdasdk.dps.devices;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class ListDevicesResponse {
    @JsonProperty("devices")
    private List<DeviceResponse> devices;
}
