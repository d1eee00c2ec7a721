package com.amazon.clouddrive.cdasdk.dps.devices;

import com.amazon.clouddrive.cdasdk.dps.common.DPSRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The customer's registered devices matching a device type and serial number.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ListDevicesRequest extends DPSRequest {
    @JsonProperty("deviceTypeId")
    private String deviceTypeId;
    @JsonProperty("dsn")
    private String dsn;
}
