package com.amazon.clouddrive.cdasdk.prompto.groups;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceCustomerRequest;
import com.amazon.clouddrive.cdasdk.prompto.invites.LocalInvite;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
@Setter
@Getter
public class CreateGroupRequest extends PromptoServiceCustomerRequest {

    /** The group name. */
    @JsonProperty("name")
    private String name;

    /** The kind of group to be created. */
    @JsonProperty("kind")
    private String kind;

    /** The other group members. */
    @JsonProperty("otherMembers")
    private List<String> otherMembers;

    /** The local invitations to create for this group. */
    @JsonProperty("localInvites")
    private List<LocalInvite> localInvites;

}
