package com.amazon.clouddrive.cdasdk.cds.bulk;

import com.amazon.clouddrive.cdasdk.cdp.ConflictResolution;
import com.amazon.clouddrive.cdasdk.cds.common.VersionedNodeRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Bulk add child request allows clients to add/ remove a list
 * of nodes from one parent, specified by the parentId field.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class BulkAddRemoveChildRequest extends VersionedNodeRequest {

    public BulkAddRemoveChildRequest() {}

    /**
     * Operation to specify whether this an add or remove operation.
     */
    @JsonProperty("op")
    private String op;

    /**
     * List of nodeIds for add/ remove.
     */
    @JsonProperty("value")
    private List<String> value;

    /**
     * The destination parent for the add.
     */
    @JsonProperty("parentId")
    private String parentId;

    /**
     * Determines the behavior in case of naming conflicts
     */
    @JsonProperty("conflictResolution")
    private ConflictResolution conflictResolution;
}
