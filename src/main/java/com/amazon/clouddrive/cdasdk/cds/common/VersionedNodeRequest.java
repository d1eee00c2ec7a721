/*
 * Adds a resourceVersion to the CloudDriveRequest fields; callSuper = true makes equals and
 * hashCode compare inherited fields as well.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.amazon.clouddrive.cdasdk.suli.common.ResourceVersion;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class VersionedNodeRequest extends CloudDriveRequest {
    @JsonProperty("resourceVersion")
    private ResourceVersion resourceVersion;
}
