/*
 * Result of the group share call: a share token plus share and invite URLs, read by Jackson from
 * the response JSON.
 */
package com.amazon.clouddrive.cdasdk.prompto.shares;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * 
 * PromptoAPI: GroupShareResponse
 * 
 */
@Data
public class GroupShareResponse {
    @JsonProperty("shareToken")
    private String shareToken;
    @JsonProperty("shareUrl")
    private String shareUrl;
    @JsonProperty("inviteUrl")
    private String inviteUrl;
}
