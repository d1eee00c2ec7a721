/*
 * One face in a cluster as returned by the bulk lookup, with its node, owner, temporary link and
 * source dimensions.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class ClusteredFaceInfo {
    @JsonProperty("cdsClusterId")
    private String cdsClusterId;//	Cds cluster id
    @JsonProperty("face")
    private FaceInfo face;//	Representative face for the cluster
    @JsonProperty("faceId")
    private String faceId;
    @JsonProperty("nodeId")
    private String nodeId;
    @JsonProperty("templink")
    private String templink;
    /**
     * Primitive long: a missing key leaves 0, not null like the other fields.
     */
    @JsonProperty("originalHeight")
    private long originalHeight;
    @JsonProperty("originalWidth")
    private long originalWidth;
    @JsonProperty("ownerId")
    private String ownerId;
}
