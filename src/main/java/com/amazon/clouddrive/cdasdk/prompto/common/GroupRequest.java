package com.amazon.clouddrive.cdasdk.prompto.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A request about one group; the group id also fills the URL path.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GroupRequest extends PromptoServiceCustomerRequest {
    @JsonProperty("groupId")
    private String groupId;
}
