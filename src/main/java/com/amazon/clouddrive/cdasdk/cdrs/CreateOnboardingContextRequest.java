/*
 * Body for creating an onboarding context: a context type, a data version and a string map of
 * data, plus the inherited customer id and common fields.
 */
package com.amazon.clouddrive.cdasdk.cdrs;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class CreateOnboardingContextRequest extends CDRSServiceCustomerRequest {
    @JsonProperty("contextType")
    private String contextType;
    @JsonProperty("dataVersion")
    private String dataVersion;
    @JsonProperty("data")
    private HashMap<String, String> data;
}
