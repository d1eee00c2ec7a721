package com.amazon.clouddrive.cdasdk.cds.bulk;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request with batched digest values and specified digest type.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class BulkGetNodesByDigestRequest extends CloudDriveRequest {

    /**
     * Both fields start null and are set through the Lombok setters. Equality also compares the
     * inherited CloudDriveRequest fields.
     */
    public BulkGetNodesByDigestRequest() {}

    /**
     * List of digest strings
     */
    @JsonProperty("digestList")
    private List<String> digestList;

    /**
     * Digest type of digestList
     */
    @JsonProperty("digestType")
    private DigestType digestType;

}
