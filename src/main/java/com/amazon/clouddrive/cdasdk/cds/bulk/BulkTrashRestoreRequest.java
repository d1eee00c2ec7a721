package com.amazon.clouddrive.cdasdk.cds.bulk;

import com.amazon.clouddrive.cdasdk.cdp.ConflictResolution;
import com.amazon.clouddrive.cdasdk.cds.common.DedupeContext;
import com.amazon.clouddrive.cdasdk.cds.common.VersionedNodeRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Bulk trash restore request allows clients to specify a list of
 * node ids to trash and restore in a single call.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class BulkTrashRestoreRequest extends VersionedNodeRequest {

    /**
     * All fields start null. Both op and recurse are plain strings with no check here, so callers
     * must supply the values the service expects. Equality also compares the inherited
     * VersionedNodeRequest fields.
     */
    public BulkTrashRestoreRequest() {}

    /**
     * Operation to specify whether this an trash or restore operation.
     */
    @JsonProperty("op")
    private String op;

    /**
     * List of nodeIds for trash/ restore.
     */
    @JsonProperty("value")
    private List<String> value;

    /**
     * Flag to specify whether all descendants should also be trashed.
     */
    @JsonProperty("recurse")
    private String recurse;

    /**
     * Determines the behavior in case of naming conflicts
     */
    @JsonProperty("conflictResolution")
    private ConflictResolution conflictResolution;

    /**
     * Dedupe context of the request.
     */
    @JsonProperty("dedupeContext")
    private DedupeContext dedupeContext;
}
