package com.amazon.clouddrive.cdasdk.prompto.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * Base of every Prompto request; PromptoCallUtil sets both fields before sending.
 */
@Data
public class PromptoServiceRequest {
    @JsonProperty("applicationId")
    private String applicationId;
    @JsonProperty("lang")
    private String lang;
}
