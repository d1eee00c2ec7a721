/*
 * Holds the fields of an add-child call, which the child Retrofit binding sends as the JSON body
 * of a PUT to nodes/{parentId}/children/{childId}; generated equality also compares the inherited
 * VersionedNodeRequest fields.
 */
package com.amazon.clouddrive.cdasdk.cds.child;

import com.amazon.clouddrive.cdasdk.cdp.ConflictResolution;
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

    @JsonProperty("parentId")
    @Setter
    private String parentId;

    @JsonProperty("childId")
    @Setter
    private String childId;

    @JsonProperty("childOwnerId")
    @Setter
    private String childOwnerId;

    /**
     * Stays null unless set, since no default is assigned here.
     */
    @JsonProperty("conflictResolution")
    @Setter
    private ConflictResolution conflictResolution;

}
