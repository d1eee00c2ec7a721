package com.amazon.clouddrive.cdasdk.cds.child;

import com.amazon.clouddrive.cdasdk.cds.common.ConflictResolution;
import com.amazon.clouddrive.cdasdk.cds.common.VersionedNodeRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Bean object for specifying an add child request.
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class AddChildRequest extends VersionedNodeRequest {

    /**
     * The binding also puts parentId and childId in the URL path, so keep both matching the body.
     */
    @JsonProperty("parentId")
    @Setter(onMethod=@__(@JsonProperty("parentId")))
    private String parentId;

    @JsonProperty("childId")
    @Setter(onMethod=@__(@JsonProperty("childId")))
    private String childId;

    /**
     * Sent alongside childId to name the child's owner.
     */
    @JsonProperty("childOwnerId")
    @Setter(onMethod=@__(@JsonProperty("childOwnerId")))
    private String childOwnerId;

    /**
     * Chooses how the service handles a conflicting add.
     */
    @JsonProperty("conflictResolution")
    @Setter(onMethod=@__(@JsonProperty("conflictResolution")))
    private ConflictResolution conflictResolution;

}
