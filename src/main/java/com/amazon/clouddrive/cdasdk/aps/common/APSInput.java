package com.amazon.clouddrive.cdasdk.aps.common;

import com.amazon.clouddrive.cdasdk.suli.common.DevicePlatform;
import com.amazon.clouddrive.cdasdk.suli.common.ResourceVersion;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * Base of every APS request. APSCallUtil fills the fields the caller left null.
 */
@Data
public class APSInput {
    @JsonProperty("resourceVersion")
    private ResourceVersion resourceVersion;
    @JsonProperty("devicePlatform")
    private DevicePlatform devicePlatform;
}
