/*
 * Storage panel data from the FTUE response: a Prime flag and storage text, each null if absent.
 */
package com.amazon.clouddrive.cdasdk.aps.onboarding;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class StoragePanelOutput {
    @JsonProperty("hasPrime")
    private Boolean hasPrime;
    @JsonProperty("storageBlurb")
    private String storageBlurb;

    
}
