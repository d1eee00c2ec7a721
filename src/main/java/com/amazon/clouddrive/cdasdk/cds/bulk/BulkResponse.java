package com.amazon.clouddrive.cdasdk.cds.bulk;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDrivePartialError;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Encapsulates the bulk response object from writes. In case of partial failures, errorMap is populated
 * with item ID key and corresponding HTTP error as value.
 */

@EqualsAndHashCode(callSuper = true)
@Data
public class BulkResponse extends CloudDrivePartialError {

    /**
     * Map of item id/ http error code key-pairs in case of errors.
     */
    @JsonProperty("errorMap")
    private Map<String, Integer> errorMap;

}
