/*
 * Carries a group returned by the service: Jackson fills groupId and name from the JSON keys of
 * the same names, and Lombok generates accessors, equals and hashCode.
 */
package com.amazon.clouddrive.cdasdk.prompto.groups;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A group (shared photo space) of customers.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GroupResponse extends PromptoServiceResponse {
    @JsonProperty("groupId")
    private String groupId;
    @JsonProperty("name")
    private String name;
}
