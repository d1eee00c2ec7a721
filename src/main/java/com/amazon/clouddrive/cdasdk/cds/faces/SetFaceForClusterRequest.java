/*
 * Request that pairs a clusterId with a nodeId under those JSON keys; Lombok's equals and hashCode
 * also include the CloudDriveRequest fields.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SetFaceForClusterRequest extends CloudDriveRequest {

    @JsonProperty("clusterId")
    private String clusterId;

    @JsonProperty("nodeId")
    private String nodeId;
}
