package com.amazon.clouddrive.cdasdk.cds.bulk;

import com.amazon.clouddrive.cdasdk.cds.common.AssetMapping;
import com.amazon.clouddrive.cdasdk.cds.common.VersionedNodeRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * BatchGet can help clients reduce the number of API calls by allowing
 * clients to batch GetNode calls.
 * Input should be a JSON list of nodeIds for which the nodeInfo should be retrieved.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class BulkGetNodesRequest extends VersionedNodeRequest {

    /**
     * Every field starts null and is set through the Lombok setters. The fields value is one
     * comma-separated string, not a list, and tempLink is a Boolean so it can stay null, distinct
     * from false. Equality also compares the VersionedNodeRequest fields.
     */
    public BulkGetNodesRequest() {}

    /**
     * List of nodes included in bulk get nodes.
     */
    @JsonProperty("nodeIds")
    private List<String> nodeIds;

    /**
     * Specifies the asset mapping.
     */
    @JsonProperty("assetMapping")
    private AssetMapping assetMapping;

    /**
     * Specifies which resource field names should be included in each node in the response. Fields list should be
     * separated by a comma.
     */
    @JsonProperty("fields")
    private String fields;

    /**
     * If provided, will include links for downloading the low resolution thumbnail.
     */
    @JsonProperty("lowResThumbnail")
    private String lowResThumbnail;

    /**
     * Identifier of an ancestor share node. If provided, then share resolvability is considered.
     */
    @JsonProperty("shareId")
    private String shareId;

    /**
     * If provided, will include temp link for downloading the file
     */
    @JsonProperty("tempLink")
    private Boolean tempLink;

}
