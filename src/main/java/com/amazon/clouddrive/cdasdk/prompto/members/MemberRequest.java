/*
 * Request naming one member within a group, adding memberId to GroupRequest; callSuper keeps
 * inherited fields in equals and hashCode.
 */
package com.amazon.clouddrive.cdasdk.prompto.members;

import com.amazon.clouddrive.cdasdk.prompto.common.GroupRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class MemberRequest extends GroupRequest {
    @JsonProperty("memberId")
    private String memberId;
}
