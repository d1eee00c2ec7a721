/*
 * Query for a collection's nodes; the group id used in the URL path comes from the paginated group
 * request parent.
 */
package com.amazon.clouddrive.cdasdk.prompto.nodes;

import com.amazon.clouddrive.cdasdk.prompto.common.PaginatedGroupRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ListCollectionNodesRequest extends PaginatedGroupRequest {

    /**
     * Unique identifier for the collection.
     */
    @JsonProperty("collectionId")
    private String collectionId;

    /**
     * Sort field and direction are plain strings, passed on without checking here.
     */
    @JsonProperty("sort")
    private String sort;

    @JsonProperty("direction")
    private String direction;
}
