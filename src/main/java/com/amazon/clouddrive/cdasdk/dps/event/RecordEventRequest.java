package com.amazon.clouddrive.cdasdk.dps.event;

import com.amazon.clouddrive.cdasdk.dps.common.DPSRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Records that an event (e.g. a campaign registration) happened on a device; sent as the body.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RecordEventRequest extends DPSRequest {
    @JsonProperty("eventName")
    private String eventName;
    @JsonProperty("count")
    private Integer count;
    @JsonProperty("deviceIdentifier")
    private String deviceIdentifier;
    @JsonProperty("softwareVersion")
    private String softwareVersion;
}
