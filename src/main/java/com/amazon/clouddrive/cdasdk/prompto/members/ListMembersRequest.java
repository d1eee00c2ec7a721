/*
 * Member listing request that adds sort and direction strings to the inherited group and
 * pagination fields.
 */
package com.amazon.clouddrive.cdasdk.prompto.members;

import com.amazon.clouddrive.cdasdk.prompto.common.PaginatedGroupRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper makes equals and hashCode include the inherited request state.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ListMembersRequest extends PaginatedGroupRequest {
    @JsonProperty("sort")
    private String sort;

    @JsonProperty("direction")
    private String direction;
}
