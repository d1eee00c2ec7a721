package com.amazon.clouddrive.cdasdk.dps.devices;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * Callers only test whether the list is empty, so its entries stay untyped.
 */
@Data
public class GetRegisteredSoftwareResponse {
    @JsonProperty("registeredSoftwareList")
    private List<Object> registeredSoftwareList;
}
