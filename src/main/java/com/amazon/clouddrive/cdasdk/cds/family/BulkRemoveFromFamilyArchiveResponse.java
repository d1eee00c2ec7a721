package com.amazon.clouddrive.cdasdk.cds.family;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The nodes that could not be changed, with the reason for each.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BulkRemoveFromFamilyArchiveResponse extends CloudDriveResponse {
    @JsonProperty("errors")
    private List<FamilyArchiveNodeError> errors;
}
