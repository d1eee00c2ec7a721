/*
 * The body of the bulk call that adds nodes to the family archive.
 */
package com.amazon.clouddrive.cdasdk.cds.family;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The nodes to add to the family archive.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BulkAddToFamilyArchiveRequest extends CloudDriveRequest {
    /**
     * Serialized under the JSON key nodeIds, with one entry for each node to add.
     */
    @JsonProperty("nodeIds")
    private List<String> nodeIds;
}
