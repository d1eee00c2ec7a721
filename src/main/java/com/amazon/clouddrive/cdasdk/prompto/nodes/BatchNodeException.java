/*
 * Carries one per-node failure from a batch node call, adding the affected node's id to the shared
 * batch error fields.
 */
package com.amazon.clouddrive.cdasdk.prompto.nodes;

import com.amazon.clouddrive.cdasdk.prompto.exceptions.BatchOperationException;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BatchNodeException extends BatchOperationException {
    @JsonProperty("nodeId")
    private String nodeId;

}
