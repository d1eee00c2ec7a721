/*
 * Body of the batch node call, written to JSON under the listed property names; it targets nodes
 * and groups by id and names the operation to apply to them.
 */
package com.amazon.clouddrive.cdasdk.prompto.nodes;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceCustomerRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request for the batch node operation on the given nodes and groups.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BatchNodeRequest extends PromptoServiceCustomerRequest {
    @JsonProperty("nodeIds")
    private List<String> nodeIds;
    @JsonProperty("groupIds")
    private List<String> groupIds;
    /**
     * The operation is a free string, so its value is not checked on this side.
     */
    @JsonProperty("operationType")
    private String operationType;
    @JsonProperty("eventKey")
    private String eventKey;
}
