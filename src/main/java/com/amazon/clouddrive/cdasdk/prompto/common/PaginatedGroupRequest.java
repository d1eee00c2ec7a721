package com.amazon.clouddrive.cdasdk.prompto.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A request for one page of a group's items.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PaginatedGroupRequest extends PromptoServicePaginatedRequest {
    @JsonProperty("groupId")
    private String groupId;
}
