/*
 * Jackson-mapped invite destination: the kind of address plus its target string.
 */
package com.amazon.clouddrive.cdasdk.prompto.invites;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class InviteAddress {

    @JsonProperty("type")
    private InviteAddressType type;

    @JsonProperty("target")
    private String target;
}
