package com.amazon.clouddrive.cdasdk.prompto.events;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServicePaginatedRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Query for listing a group's events. Equality and hashing also cover the fields inherited from
 * PromptoServicePaginatedRequest. The boxed includeCounts and maxCovers stay null when unset,
 * which is distinct from false or zero.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Setter
@Getter
public class ListGroupEventsRequest extends PromptoServicePaginatedRequest {

    /** The ID of the group to collect events for. */
    @JsonProperty("groupId")
    private String groupId;

    /** The ID of a group member to filter the returned events by. */
    @JsonProperty("addedBy")
    private String addedBy;

    /** The sort field of the response data. */
    @JsonProperty("sort")
    private String sort;

    /** The sort direction of the response data. */
    @JsonProperty("direction")
    private String direction;

    /** The kind of object to return. */
    @JsonProperty("kindSet")
    private String kindSet;

    /** The token of the previous page. */
    @JsonProperty("previousToken")
    private String previousToken;

    /** Whether to include event counts. */
    @JsonProperty("includeCounts")
    private Boolean includeCounts;

    /** The maximum number of event cover images to include. */
    @JsonProperty("maxCovers")
    private Integer maxCovers;

}
