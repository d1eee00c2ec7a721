/*
 * Query-parameter model for searching the nodes of one group. It adds a group id, a search context
 * and a page limit to the fields of VersionedNodeRequest, and Lombok equality includes the
 * inherited fields.
 */
package com.amazon.clouddrive.cdasdk.cds.search;

import com.amazon.clouddrive.cdasdk.cds.common.SearchContext;
import com.amazon.clouddrive.cdasdk.cds.common.VersionedNodeRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Searches the nodes shared in a group; sent as query parameters.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchGroupNodesRequest extends VersionedNodeRequest {
    @JsonProperty("groupId")
    private String groupId;
    @JsonProperty("searchContext")
    private SearchContext searchContext;
    @JsonProperty("limit")
    private String limit;
}
