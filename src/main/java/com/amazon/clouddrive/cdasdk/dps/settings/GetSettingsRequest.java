/*
 * Identifies whose settings to read: the two fields fill the path of the GET, and equality also
 * compares the DPSRequest fields.
 */
package com.amazon.clouddrive.cdasdk.dps.settings;

import com.amazon.clouddrive.cdasdk.dps.common.DPSRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetSettingsRequest extends DPSRequest {

    @JsonProperty("principalType")
    private String principalType;

    @JsonProperty("principalId")
    private String principalId;
}
