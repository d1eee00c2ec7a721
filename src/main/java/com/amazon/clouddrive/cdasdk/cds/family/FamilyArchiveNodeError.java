/*
 * One node's failure from a family archive call: node ID, error code and message, mapped from
 * JSON.
 */
package com.amazon.clouddrive.cdasdk.cds.family;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class FamilyArchiveNodeError {
    @JsonProperty("nodeId")
    private String nodeId;
    @JsonProperty("errorCode")
    private String errorCode;
    @JsonProperty("errorMessage")
    private String errorMessage;
}
