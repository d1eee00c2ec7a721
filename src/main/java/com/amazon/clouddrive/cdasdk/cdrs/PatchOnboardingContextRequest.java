/*
 * Request carrying a new state for one onboarding context chosen by contextId; Lombok equality
 * also compares inherited request fields.
 */
package com.amazon.clouddrive.cdasdk.cdrs;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class PatchOnboardingContextRequest extends CDRSServiceCustomerRequest {

    @JsonProperty("state")
    private String state;

    @JsonProperty("contextId")
    private String contextId;
}
