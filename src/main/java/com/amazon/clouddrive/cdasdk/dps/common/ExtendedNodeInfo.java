package com.amazon.clouddrive.cdasdk.dps.common;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A node in collection contents, with the collection it was drawn from.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ExtendedNodeInfo extends NodeInfo {
    @JsonProperty("sourceCollectionId")
    private String sourceCollectionId;
    @JsonProperty("sourceCollectionTitle")
    private String sourceCollectionTitle;
}
