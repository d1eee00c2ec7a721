package com.amazon.clouddrive.cdasdk.cds.child;

import com.amazon.clouddrive.cdasdk.cds.common.VersionedNodeRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The children of the node with this id (an album or folder).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ListChildrenRequest extends VersionedNodeRequest {
    @JsonProperty("id")
    private String id;
    @JsonProperty("limit")
    private String limit;
}
