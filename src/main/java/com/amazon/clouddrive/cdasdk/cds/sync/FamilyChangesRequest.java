/*
 * Request body for the family-changes call, serialized by Jackson under these property names.
 * CDSSyncCallsImpl also copies requestedItemCount and minutesFromCurrentSystemTime into query
 * parameters, so both appear twice in the request.
 */
package com.amazon.clouddrive.cdasdk.cds.sync;

import com.amazon.clouddrive.cdasdk.cds.common.BooleanString;
import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FamilyChangesRequest extends CloudDriveRequest {

    @JsonProperty("checkpoint")
    private String checkpoint;

    @JsonProperty("familyId")
    private String familyId;

    @JsonProperty("includePurged")
    private BooleanString includePurged;

    @JsonProperty("minutesFromCurrentSystemTime")
    private Long minutesFromCurrentSystemTime;

    @JsonProperty("requestedItemCount")
    private Integer requestedItemCount;

    @JsonProperty("raltetraOverride")
    private String raltetraOverride;
}
