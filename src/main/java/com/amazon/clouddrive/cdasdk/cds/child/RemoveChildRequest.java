/*
 * Holds the fields of a remove-child call, sent as the JSON body of a DELETE marked hasBody = true
 * to nodes/{parentId}/children/{childId}; generated equality includes the inherited
 * VersionedNodeRequest fields.
 */
package com.amazon.clouddrive.cdasdk.cds.child;

import com.amazon.clouddrive.cdasdk.cds.common.VersionedNodeRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Bean object for specifying a remove child request.
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class RemoveChildRequest extends VersionedNodeRequest {

    @JsonProperty("parentId")
    @Setter
    private String parentId;

    @JsonProperty("childId")
    @Setter
    private String childId;

    @JsonProperty("childOwnerId")
    @Setter
    private String childOwnerId;

}
