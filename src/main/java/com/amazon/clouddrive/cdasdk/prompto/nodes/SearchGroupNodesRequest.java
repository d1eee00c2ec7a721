package com.amazon.clouddrive.cdasdk.prompto.nodes;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The Java field is resourceVersionCDS, but it is serialized as "resourceVersion", so renaming the
 * field leaves the wire name unchanged.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchGroupNodesRequest extends com.amazon.clouddrive.cdasdk.cds.search.SearchGroupNodesRequest {

    /**
     * Resource version sent as "resourceVersion" with the CDS search request.
     */
    @JsonProperty("resourceVersion")
    private String resourceVersionCDS;

}
