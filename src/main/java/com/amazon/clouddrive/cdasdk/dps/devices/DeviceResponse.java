package com.amazon.clouddrive.cdasdk.dps.devices;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * A registered device; deviceAccount is the id its settings are stored under.
 */
@Data
public class DeviceResponse {
    @JsonProperty("name")
    private String name;
    @JsonProperty("type")
    private String type;
    @JsonProperty("deviceAccount")
    private String deviceAccount;
}
