package com.amazon.clouddrive.cdasdk.cdrs;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Request for in-app messages POJO
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class GetInAppMessagesRequest extends CDRSServiceRequest {

    /** The category of the in-app message */
    @JsonProperty("category")
    private String category;

    /**
     * Equality and hashing also include the inherited CDRSServiceRequest fields, not only these
     * three.
     */
    @JsonProperty("sourceId")
    private String sourceId;

    @JsonProperty("appName")
    private String appName;

}
