/*
 * Prompto response for one group member, keyed by customer id, with the inherited
 * PromptoServiceResponse fields included in Lombok equality.
 */
package com.amazon.clouddrive.cdasdk.prompto.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A member of a group.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MemberResponse extends PromptoServiceResponse {
    @JsonProperty("customerId")
    private String customerId;
}
