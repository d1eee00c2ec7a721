/*
 * Maps one JSON page of group events, with a token for the previous page beside the paging fields
 * inherited from the parent.
 */
package com.amazon.clouddrive.cdasdk.prompto.events;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServicePaginatedResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality also compares the parent's fields.
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Setter
@Getter
public class ListGroupEventsResponse extends PromptoServicePaginatedResponse {

    /** The group events. */
    @JsonProperty("events")
    private List<GroupEventResponse> events;

    /** The token of the previous page. */
    @JsonProperty("previousToken")
    private String previousToken;

}
