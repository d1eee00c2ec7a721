package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * A node (file, folder or collection) of a customer's drive.
 */
@Data
public class NodeInfo {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("ownerId")
    private String ownerId;
    @JsonProperty("contentProperties")
    private ContentProperties contentProperties;
}
