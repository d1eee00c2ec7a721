/*
 * Invite entry pairing a name with an InviteAddress, under JSON keys "name" and "address".
 */
package com.amazon.clouddrive.cdasdk.prompto.invites;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class LocalInvite {

    @JsonProperty("name")
    private String name;

    @JsonProperty("address")
    private InviteAddress address;
}
