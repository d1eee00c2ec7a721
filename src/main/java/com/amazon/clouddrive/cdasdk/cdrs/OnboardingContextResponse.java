/*
 * Plain Jackson-mapped value for an onboarding context read from the service; Lombok generates
 * accessors, equals, hashCode and toString from its eight fields alone, since there is no
 * superclass.
 */
package com.amazon.clouddrive.cdasdk.cdrs;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@Data
@ToString
public class OnboardingContextResponse {

    @JsonProperty("contextId")
    private String contextId;

    @JsonProperty("contextType")
    private String contextType;

    @JsonProperty("dataVersion")
    private String dataVersion;

    /**
     * Free-form string-to-string payload, left null when the JSON omits it.
     */
    @JsonProperty("data")
    private HashMap<String, String> data;

    @JsonProperty("state")
    private String state;

    @JsonProperty("createdDate")
    private String createdDate;

    @JsonProperty("modifiedDate")
    private String modifiedDate;

    @JsonProperty("version")
    private Long version;
}
