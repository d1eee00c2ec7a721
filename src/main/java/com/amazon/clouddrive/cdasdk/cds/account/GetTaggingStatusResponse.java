/*
 * Response body reading the "taggingStatuses" JSON object into a map of TaggingStatus values;
 * equality includes inherited response fields.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetTaggingStatusResponse extends CloudDriveResponse{

    /**
     * Keys are the JSON object's property names as sent.
     */
    @JsonProperty("taggingStatuses")
    private Map<String, TaggingStatus> taggingStatuses;
}
