/*
 * Request body wrapping a single Context under the JSON key "context", with equality covering
 * inherited request fields too.
 */
package com.amazon.clouddrive.cdasdk.cds.account;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.cds.common.Context;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)

public class GetTaggingStatusRequest extends CloudDriveRequest{

    @JsonProperty("context")
    private Context context;
}
