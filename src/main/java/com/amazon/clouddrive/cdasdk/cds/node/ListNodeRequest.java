package com.amazon.clouddrive.cdasdk.cds.node;

import com.amazon.clouddrive.cdasdk.cds.common.VersionedNodeRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Nodes matching a filter expression, e.g. "kind:FILE AND contentProperties.contentType:image*";
 * sent as query parameters.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ListNodeRequest extends VersionedNodeRequest {
    @JsonProperty("filters")
    private String filters;
    @JsonProperty("limit")
    private String limit;
}
