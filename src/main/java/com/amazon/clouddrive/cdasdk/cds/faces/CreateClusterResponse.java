/*
 * Holds the clusterId field that Jackson reads from a JSON response; Lombok's equals and hashCode
 * also compare the CloudDriveResponse fields.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CreateClusterResponse extends CloudDriveResponse {

    @JsonProperty("clusterId")
    private String clusterId;
}
