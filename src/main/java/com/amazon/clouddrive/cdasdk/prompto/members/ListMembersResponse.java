/*
 * One page of group members, adding the members list to the inherited paginated response fields.
 */
package com.amazon.clouddrive.cdasdk.prompto.members;

import com.amazon.clouddrive.cdasdk.prompto.common.MemberResponse;
import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServicePaginatedResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Without callSuper, pages with equal member lists but different inherited state would compare
 * equal.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ListMembersResponse extends PromptoServicePaginatedResponse {
    @JsonProperty("members")
    private List<MemberResponse> members;
}
