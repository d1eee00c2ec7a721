/*
 * Maps a profile JSON object to plain fields, with Lombok generating accessors, equality and
 * toString.
 */
package com.amazon.clouddrive.cdasdk.prompto.profiles;

import com.amazon.clouddrive.cdasdk.prompto.common.Names;
import com.amazon.clouddrive.cdasdk.prompto.photos.PhotoResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class ProfileResponse {

    @JsonProperty("customerId")
    private String customerId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("names")
    private Names names;

    /**
     * Avatar data arrives in three independent fields, any of which stays null when the JSON omits
     * it.
     */
    @JsonProperty("avatarNodeId")
    private String avatarNodeId;

    @JsonProperty("avatarPhoto")
    private PhotoResponse avatarPhoto;

    @JsonProperty("avatar")
    private Avatar avatar;

}
