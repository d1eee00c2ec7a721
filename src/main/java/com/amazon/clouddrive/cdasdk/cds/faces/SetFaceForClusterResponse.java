/*
 * Response that wraps a single ClusteredFaceInfo read by Jackson.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SetFaceForClusterResponse extends CloudDriveResponse {

    /**
     * The annotation binds the JSON key clusterInfo to this differently named field, and Lombok
     * names the accessors after the field.
     */
    @JsonProperty("clusterInfo")
    ClusteredFaceInfo clusteredFaceInfo;
}
