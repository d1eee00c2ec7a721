package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The fields of a node a client sets when creating or changing it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NodeRequest extends VersionedNodeRequest {
    @JsonProperty("name")
    private String name;
    @JsonProperty("kind")
    private String kind;
}
